/*
 * Handles a pick in an option popup shared by two fields. It writes the chosen value to option one
 * or option two on both the screen and the task, redraws both previews and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.DownloadTask;

class OptionOneSelectListener implements AdapterView.OnItemClickListener {
    final ElementEditFragment outer;
    final int index;
    final String[] options;
    final PopupWindow popup;

    OptionOneSelectListener(ElementEditFragment outer, int index, String[] options, PopupWindow popup) {
        this.outer = outer;
        this.index = index;
        this.options = options;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Index 1 sets option one through setVersionName. Any other index, which handleClick
        // passes as 2, sets option two through setPackageName.
        if (index == 1) {
            outer.optionOneText.setText(options[position]);
            ((DownloadTask) outer.watchFace).setVersionName(options[position]);
        } else {
            outer.optionTwoText.setText(options[position]);
            ((DownloadTask) outer.watchFace).setPackageName(options[position]);
        }

        ((WatchFaceEditActivity) outer.getActivity()).getRectView().invalidate();
        ((WatchFaceEditActivity) outer.getActivity()).getAnalogClock().invalidate();
        popup.dismiss();
    }
}
