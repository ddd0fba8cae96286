/*
 * Receives the color chosen in the picker, paints the swatch with it and stores it as a '#' plus
 * hex string on the task of the activity's current fragment. The mode picks which task field gets
 * the color.
 */
package cn.norratix.wearaday.ui;

import android.widget.TextView;

import cn.norratix.wearaday.model.DownloadTask;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickListener;

class ColorPickCallback implements ColorPickListener {
    final ElementEditFragment outer;
    final TextView swatchView;
    final int mode;

    ColorPickCallback(ElementEditFragment outer, TextView swatchView, int mode) {
        this.outer = outer;
        this.swatchView = swatchView;
        this.mode = mode;
    }

    @Override
    public void onColorPicked(int pickedColor) {
        swatchView.setBackgroundColor(pickedColor);
        // Mode 1 writes setIconUrl (start color) and any other mode writes setLink (end color). An
        // opaque red 0xFFFF0000 becomes "#ffff0000", which Color.parseColor in populateFields
        // reads back.
        if (mode == 1) {
            ((DownloadTask) ((EditorBaseFragment) ((WatchFaceEditActivity) outer.getActivity()).currentFragment).getWatchFace())
                    .setIconUrl('#' + Integer.toHexString(pickedColor));
        } else {
            ((DownloadTask) ((EditorBaseFragment) ((WatchFaceEditActivity) outer.getActivity()).currentFragment).getWatchFace())
                    .setLink('#' + Integer.toHexString(pickedColor));
        }
    }
}
