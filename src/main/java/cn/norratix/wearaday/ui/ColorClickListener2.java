/*
 * Click handler for the colour row. It reads the swatch's current background colour and asks the
 * edit fragment to open a colour picker that starts at that colour.
 */
package cn.norratix.wearaday.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

class ColorClickListener2 implements View.OnClickListener {
	private final WatchItemEditFragment fragment;
	private final TextView colorPreview;

	ColorClickListener2(WatchItemEditFragment watchitemeditfragment, TextView textview) {
		fragment = watchitemeditfragment;
		colorPreview = textview;
	}

	@Override
	public void onClick(View v) {
		
		// The cast holds because showItem fills the swatch with setBackgroundColor, which gives
		// the view a ColorDrawable background.
		int defaultColor =  ((ColorDrawable) colorPreview.getBackground()).getColor();
		fragment.showColorPicker(defaultColor, colorPreview);
		
	}
}
