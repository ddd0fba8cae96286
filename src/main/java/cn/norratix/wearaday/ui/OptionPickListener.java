/*
 * Handles a pick from the shape type popup: it shows the chosen label, maps the label to a numeric
 * shape type on the edited ShapeInfo, redraws both preview views and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.ShapeInfo;

class OptionPickListener implements AdapterView.OnItemClickListener {

    final ElementEditFragment2 fragment;
    final String[] options;
    final PopupWindow popup;

    OptionPickListener(ElementEditFragment2 watchElementEditFragment2, String[] strArr, PopupWindow popupWindow) {
        this.fragment = watchElementEditFragment2;
        this.options = strArr;
        this.popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.typeView.setText(options[position]);
        // The label is matched against localized strings, so elem_line sets type 2, r_square sets
        // 0 and elem_oval sets 1; any other label still updates the text but leaves the shape type
        // unchanged.
        if (options[position].equals(fragment.getString(R.string.elem_line))) {
            ((ShapeInfo) fragment.watchFace).setShapeType(2);
        } else if (options[position].equals(fragment.getString(R.string.r_square))) {
            ((ShapeInfo) fragment.watchFace).setShapeType(0);
        } else if (options[position].equals(fragment.getString(R.string.elem_oval))) {
            ((ShapeInfo) fragment.watchFace).setShapeType(1);
        }
        ((WatchFaceEditActivity) fragment.getActivity()).getAnalogClock().invalidate();
        ((WatchFaceEditActivity) fragment.getActivity()).getRectView().invalidate();
        popup.dismiss();
    }
}
