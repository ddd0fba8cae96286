/*
 * Splits the work across threads. doInBackground does the file work off the main thread and
 * returns the face name; onPostExecute then runs on the main thread, sends the face over the
 * service's apiClient and opens the waiting dialog. A null name or a disconnected client ends in a
 * failure toast instead.
 */
package cn.norratix.wearaday.service;

import android.content.Intent;
import android.os.AsyncTask;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.ui.CustomSyncDialogActivity;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;

/**
 * Sends one downloaded face to the watch: its zip is unpacked into the face directory (beside the
 * icon SyncResultCallback saved there), packed again as the temp zip that
 * WatchFaceFiles.sendFaceToWatch reads, and put on /face_cn. CustomSyncDialogActivity then waits
 * for the watch's acknowledgement.
 */
class CustomFaceTask extends AsyncTask<Integer, Void, String> {
	final WatchSyncService service;

	CustomFaceTask(WatchSyncService service) {
		this.service = service;
	}

	/**
	 * Returns the face's name, or null when it has no downloaded zip or cannot be packed.
	 */
	@Override
	protected String doInBackground(Integer... ids) {
		// Only the first id is used. Its decimal text names the face's files, e.g. 42 becomes
		// "42".
		String name = String.valueOf(ids[0]);
		if (!WatchFaceFiles.hasZipFile(name)) {
			return null;
		}
		WatchFaceFiles.extractFaceZip(name);
		// The extract step's result is not checked; a null from zipFaceFiles is what marks
		// failure.
		return WatchFaceFiles.zipFaceFiles(name, false) == null ? null : name;
	}

	@Override
	protected void onPostExecute(String name) {
		// The connection is checked here, after the slow file work, because the client can drop in
		// the meantime.
		if (name == null || !service.apiClient.isConnected()) {
			ToastUtils.showToast(service, service.getString(R.string.face_sync_fail));
			return;
		}
		WatchFaceFiles.sendFaceToWatch(name, service.apiClient);
		Intent intent = new Intent(service, CustomSyncDialogActivity.class);
		// Required because the activity is started from a service context, which has no task of
		// its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
