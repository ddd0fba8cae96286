/*
 * Handles a pick in the font list popup. It shows the chosen file name without its extension as
 * the tag label, stores the full name as the item's font, redraws both face views and closes the
 * popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.TextInfo;

class TagItemClickListener2 implements AdapterView.OnItemClickListener {
	private final WatchItemEditFragment fragment;
	private final String[] items;
	private final PopupWindow mPopupWindow;

	TagItemClickListener2(WatchItemEditFragment watchitemeditfragment, String as[], PopupWindow popupwindow) {
		fragment = watchitemeditfragment;
		items = as;
		mPopupWindow = popupwindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name is cut at the last dot, so "Clock.Bold.ttf" shows as "Clock.Bold". An item with
		// no dot makes lastIndexOf return -1, and substring then throws.
		String tag = items[position].substring(0, items[position].lastIndexOf("."));
		fragment.tagText.setText(tag);
		((TextInfo) fragment.watchFace).setFontName(items[position]);
		((WatchFaceEditActivity) fragment.getActivity()).getRectView().invalidate();
		((WatchFaceEditActivity) fragment.getActivity()).getAnalogClock().invalidate();
		mPopupWindow.dismiss();
	}
}
