/*
 * Opens the color picker for the start color. It reads the swatch's current ColorDrawable color as
 * the initial value and passes mode 1, which ColorPickCallback stores through setIconUrl.
 */
package cn.norratix.wearaday.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class StartColorClickListener implements View.OnClickListener {
    final ElementEditFragment outer;

    StartColorClickListener(ElementEditFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        int startColor = ((ColorDrawable) outer.startColorView
                .getBackground()).getColor();
        outer.showColorPicker(startColor, outer.startColorView,
                1);
    }
}
