/*
 * Receives a web-list page response. JSON goes to a TopicWebListLoadTask on the thread pool, while
 * an empty reply ends loading at once.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class TopicWebListLoadCallback implements JsonCallback {
	final TopicWebListActivity activity;

	TopicWebListLoadCallback(TopicWebListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		// An empty response ends the loading, as a failed page does in TopicWebListLoadTask.
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
		activity.gridView.onRefreshComplete();
	}

	@Override
	public void onSuccess(JSONObject json) {
		new TopicWebListLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
	}
}
