package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class TopicWebListLoadCallback implements JsonCallback {
	final TopicWebListActivity activity;

	TopicWebListLoadCallback(TopicWebListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		// An empty response clears loading only; the pull indicator and loading view stay as they
		// were.
		activity.loading = false;
	}

	@Override
	public void onSuccess(JSONObject json) {
		new TopicWebListLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
	}
}
