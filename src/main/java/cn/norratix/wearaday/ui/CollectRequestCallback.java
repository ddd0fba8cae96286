package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

/**
 * An empty response is ignored. A success runs LoadCollectWatchTask on the shared thread pool,
 * not the serial default.
 */
class CollectRequestCallback implements JsonCallback {
final CollectWatchDialog dialog;

CollectRequestCallback(CollectWatchDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onEmpty() {
}

@Override
public void onSuccess(JSONObject json) {
	new LoadCollectWatchTask(dialog).executeOnExecutor(
			AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
}
}
