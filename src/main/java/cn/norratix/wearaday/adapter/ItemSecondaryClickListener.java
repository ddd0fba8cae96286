/*
 * Click handler on WatchFaceAdapter's shut button that sends a face sync broadcast. Selected faces
 * use their numeric id; all others use their name parsed as an integer.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class ItemSecondaryClickListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final Facer item;

	ItemSecondaryClickListener(WatchFaceAdapter adapter, Facer item) {
		this.adapter = adapter;
		this.item = item;

	}

	@Override
	public void onClick(View v) {
		if (item.isSelected()) {
			AppUtils.sendFaceSyncBroadcast(adapter.context, item.id);
		} else {
			String name = item.getName();
			// A non-selected face must have a decimal name, so "1024" gives 1024; any other name
			// throws NumberFormatException.
			int faceId = Integer.valueOf(name);
			AppUtils.sendFaceSyncBroadcast(adapter.context, faceId);
		}
	}
}
