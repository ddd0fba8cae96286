/*
 * Callback that receives the picked color as a packed ARGB int.
 */
package cn.norratix.wearaday.widgets.common.colorpicker;

/**
 * Receives the color chosen in a ColorPickerDialog.
 */
public interface ColorPickListener {
    void onColorPicked(int color);
}
