/*
 * Handles a pick in the value popup opened by showNamePopup. The label at the chosen row is shown,
 * and the key at the same row becomes the item's text. Both face views are then redrawn and the
 * popup is closed.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.TextInfo;

class ValueItemClickListener implements AdapterView.OnItemClickListener {
	private final WatchItemEditFragment fragment;
	private final PopupWindow mPopupWindow;

	ValueItemClickListener(WatchItemEditFragment watchitemeditfragment, PopupWindow popupwindow) {
		fragment = watchitemeditfragment;
		mPopupWindow = popupwindow;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View v, int position, long itemId) {
		// valueLabels and valueKeys are read at the same index, so the fragment must keep them as
		// parallel arrays of equal length.
		fragment.nameText.setText(fragment.valueLabels[position].trim());
		((TextInfo) fragment.watchFace).setText(fragment.valueKeys[position]);

		((WatchFaceEditActivity) fragment.getActivity()).getRectView().invalidate();
		((WatchFaceEditActivity) fragment.getActivity()).getAnalogClock().invalidate();

		mPopupWindow.dismiss();
	}
}
