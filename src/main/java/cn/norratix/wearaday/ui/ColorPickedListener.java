/*
 * Applies a color picked in the color picker: paints it as the preview's background, then stores
 * it as "#" plus Integer.toHexString on the ImageInfo of the activity's current fragment, so
 * opaque red 0xFFFF0000 is stored as "#ffff0000".
 */
package cn.norratix.wearaday.ui;

import android.widget.TextView;

import cn.norratix.wearaday.model.ImageInfo;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickListener;

class ColorPickedListener implements ColorPickListener {

    final WatchItemEditFragment2 owner;
    final TextView preview;

    ColorPickedListener(WatchItemEditFragment2 fragment, TextView textView) {
        this.owner = fragment;
        this.preview = textView;
    }

    @Override
    public void onColorPicked(int pickedColor) {
        this.preview.setBackgroundColor(pickedColor);
        ((ImageInfo) ((EditorBaseFragment) ((WatchFaceEditActivity)this.owner.getActivity()).currentFragment).getWatchFace()).setColor("#" + Integer.toHexString(pickedColor));
    }
}
