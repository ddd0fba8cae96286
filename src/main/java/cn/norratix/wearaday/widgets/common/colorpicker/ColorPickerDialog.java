/*
 * Uses a ColorPickerView, seeded with the initial color, as the whole dialog content. The caller's
 * listener is wrapped in PickForwarder, so a single pick both reaches the caller and closes the
 * dialog.
 */
package cn.norratix.wearaday.widgets.common.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog with a hue ring around a center disc that shows the color in hand, starting with the
 * given one. Touching the ring takes its color; tapping the center hands the color to the
 * listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {
    private final int initialColor;
    private final ColorPickListener listener;

    public ColorPickerDialog(Context context, int initialColor, ColorPickListener listener) {
        super(context);
        this.initialColor = initialColor;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ColorPickerView(getContext(), initialColor, new PickForwarder()));
    }

    /**
     * Passes the picked color on, then closes the dialog.
     */
    private class PickForwarder implements ColorPickListener {
        @Override
        public void onColorPicked(int color) {
            // The caller receives the color before the dialog is dismissed.
            listener.onColorPicked(color);
            dismiss();
        }
    }
}
