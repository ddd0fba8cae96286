/*
 * Opens the color picker for the end color. It reads the swatch's current color and passes mode 2,
 * which ColorPickCallback stores through setLink.
 */
package cn.norratix.wearaday.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class EndColorClickListener implements View.OnClickListener {
    final ElementEditFragment outer;

    EndColorClickListener(ElementEditFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // populateFields set this background with setBackgroundColor, which leaves a
        // ColorDrawable, so the cast holds.
        int endColor = ((ColorDrawable) outer.endColorView
                .getBackground()).getColor();
        outer.showColorPicker(endColor, outer.endColorView,
                2);
    }
}
