/*
 * Opens the fragment's color picker seeded with the color the preview now shows, and makes that
 * same preview the picker's target.
 */
package cn.norratix.wearaday.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class ColorPickerClickListener implements View.OnClickListener {

    final WatchItemEditFragment2 owner;

    ColorPickerClickListener(WatchItemEditFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // The preview background must be a ColorDrawable, or this cast throws.
        int currentColor = ((ColorDrawable)this.owner.colorPreview.getBackground()).getColor();
        this.owner.showColorPicker(currentColor, this.owner.colorPreview);
    }
}
