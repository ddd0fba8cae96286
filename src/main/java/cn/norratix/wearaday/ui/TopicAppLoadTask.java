/*
 * Parses a topic-app JSON page on a background thread with TopicAppActivity.parseTopics. Back on
 * the main thread it ends the loading state, then either advances pageIndex and redraws or sets
 * noMore.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

class TopicAppLoadTask extends AsyncTask<JSONObject, Void, ArrayList> {
	final TopicAppActivity activity;

	TopicAppLoadTask(TopicAppActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList doInBackground(final JSONObject... params) {
		ArrayList apps = null;
		if (params != null && params[0] != null) {
			apps = TopicAppActivity.parseTopics(activity, params[0]);
		}
		return apps;
	}

	protected void onPostExecute(final ArrayList topics) {
		activity.loadingView.setVisibility(View.GONE);
		activity.loading = false;
		activity.pullLayout.onRefreshComplete();
		// A null or empty result stops further paging through noMore. A missing JSON argument also
		// gives a null result.
		if (topics != null && topics.size() != 0) {
			activity.pageIndex++;
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.noMore = true;
		}
		super.onPostExecute(topics);
	}
}
