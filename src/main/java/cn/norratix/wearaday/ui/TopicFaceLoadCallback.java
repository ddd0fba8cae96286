/*
 * Receives a topic-face page response. An empty reply only clears the activity's loading flag,
 * while JSON goes to a TopicFaceLoadTask on the thread pool for parsing and a list refresh.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class TopicFaceLoadCallback implements JsonCallback {
	final TopicFaceActivity activity;

	TopicFaceLoadCallback(TopicFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		activity.loading = false;
	}

	@Override
	public void onSuccess(JSONObject json) {
		new TopicFaceLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
	}
}
