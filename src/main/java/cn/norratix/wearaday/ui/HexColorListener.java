/*
 * Applies a color chosen in the picker to the element editor, updating the swatch view, the hex
 * text field and the shape edited by the activity's current fragment.
 */
package cn.norratix.wearaday.ui;

import android.widget.TextView;

import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickListener;

class HexColorListener implements ColorPickListener {

    final ElementEditFragment2 fragment;
    final TextView colorView;

    HexColorListener(ElementEditFragment2 watchElementEditFragment2, TextView textView) {
        this.fragment = watchElementEditFragment2;
        this.colorView = textView;
    }

    /**
     * The hex text comes from Integer.toHexString, which includes alpha and does not pad, so
     * 0xFFFF0000 gives "#ffff0000" but 0x0000FF00 gives "#ff00".
     */
    @Override
    public void onColorPicked(int newColor) {
        colorView.setBackgroundColor(newColor);
        // 当用户选择某个颜色时，设置TextView的颜色和文本。
        fragment.colorHexText.setText("#" + Integer.toHexString(newColor));
        ((ShapeInfo) ((EditorBaseFragment) ((WatchFaceEditActivity) fragment.getActivity()).currentFragment).getWatchFace()).setColor("#" + Integer.toHexString(newColor));
    }
}
