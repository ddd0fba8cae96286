/*
 * Handles a pick from the shape option popup: it stores the option index on the shape, shows the
 * fill row only for index 1, redraws the previews and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.ShapeInfo;

class VisibilityPickListener implements AdapterView.OnItemClickListener {

    final ElementEditFragment2 fragment;
    final String[] options;
    final PopupWindow popup;

    VisibilityPickListener(ElementEditFragment2 watchElementEditFragment2, String[] strArr, PopupWindow popupWindow) {
        this.fragment = watchElementEditFragment2;
        this.options = strArr;
        this.popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Index 1 is the only choice that shows the fill settings row; every other index hides it
        // with GONE, which also removes its layout space.
        if (position == 1) {
            fragment.fillRow.setVisibility(View.VISIBLE);
        } else {
            fragment.fillRow.setVisibility(View.GONE);
        }
        fragment.flagEdit.setText(options[position]);
        ((ShapeInfo) fragment.watchFace).setShapeOpt(position);
        ((WatchFaceEditActivity) fragment.getActivity()).getAnalogClock().invalidate();
        ((WatchFaceEditActivity) fragment.getActivity()).getRectView().invalidate();
        popup.dismiss();
    }
}
