/*
 * Receives the colour picked in the picker dialog. It paints the swatch, shows the colour as hex
 * text and stores the same hex string as the font colour of the item being edited.
 */
package cn.norratix.wearaday.ui;

import android.widget.TextView;

import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickListener;

class ColorPickHandler implements ColorPickListener {
	private final WatchItemEditFragment fragment;
	private final TextView colorPreview;

	ColorPickHandler(WatchItemEditFragment watchitemeditfragment, TextView textview) {
		fragment = watchitemeditfragment;
		colorPreview = textview;
	}

	@Override
	public void onColorPicked(int color) {
		colorPreview.setBackgroundColor(color);
		// Integer.toHexString gives the ARGB value unpadded and without a prefix, so opaque red
		// 0xFFFF0000 becomes "#ffff0000".
		fragment.colorText.setText("#" + Integer.toHexString(color));
		((TextInfo) ((EditorBaseFragment) ((WatchFaceEditActivity) fragment.getActivity()).currentFragment).getWatchFace()).setFontColor("#" + Integer.toHexString(color));

	}
}
