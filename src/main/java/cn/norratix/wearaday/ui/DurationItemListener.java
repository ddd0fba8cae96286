/*
 * Handles a pick in the duration popup. The chosen text goes into the fragment's duration field
 * and is stored as the item's interval. Then the analog clock preview is redrawn and the popup
 * closed.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.ImageInfo2;

class DurationItemListener implements AdapterView.OnItemClickListener {
	final String[] items;
	final PopupWindow popup;
	final WatchFaceEditFragment2 owner;
	
	DurationItemListener(WatchFaceEditFragment2 fragment, String[] options, PopupWindow window) {
		owner = fragment;
		items = options;
		popup = window;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Every entry must be a decimal integer string, because Long.parseLong throws
		// NumberFormatException on anything else.
		owner.durationEdit.setText(items[position]);
		((ImageInfo2) owner.watchFace).setInterval(Long.parseLong(items[position]));
		((WatchFaceEditActivity) owner.getActivity()).getAnalogClock().invalidate();
		popup.dismiss();
	}
}
