/*
 * Passes each broadcast's faceId extra to the WatchSyncService the receiver was built with.
 */
package cn.norratix.wearaday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told to send a face to the watch (com.action.face.sync.cn, AppUtils.sendFaceSyncBroadcast).
 */
class FaceSyncReceiver extends BroadcastReceiver {
	final WatchSyncService service;

	FaceSyncReceiver(WatchSyncService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without a faceId extra passes 0.
		service.requestFace(intent.getIntExtra("faceId", 0));
	}
}
