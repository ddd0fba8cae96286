/*
 * Whole-row click handler for WatchFaceAdapter that opens the detail screen for the face bound
 * when the row was drawn.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;

class ItemOpenClickListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final Facer item;

	ItemOpenClickListener(WatchFaceAdapter adapter, Facer item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.openDetail(item);
	}
}
