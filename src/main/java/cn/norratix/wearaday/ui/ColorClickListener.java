/*
 * Opens the fragment's color picker when the color row is tapped, starting from the color painted
 * as colorPreview's background, which must be a ColorDrawable.
 */
package cn.norratix.wearaday.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final ElementEditFragment2 outer;

    ColorClickListener(ElementEditFragment2 ownElementEditFragment) {
        outer = ownElementEditFragment;
    }

    @Override
    public void onClick(View view) {
        int color = ((ColorDrawable) outer.colorPreview.getBackground()).getColor();
        outer.showColorPicker(color, outer.colorPreview);
    }

}
