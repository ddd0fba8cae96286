/*
 * Parses a web-list JSON page in the background with TopicWebListActivity.parseTopics. On the main
 * thread it ends loading and replaces the activity's items with the result rather than appending.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

class TopicWebListLoadTask extends AsyncTask<JSONObject, Void, ArrayList> {
	final TopicWebListActivity activity;

	TopicWebListLoadTask(TopicWebListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList doInBackground(final JSONObject... params) {
		ArrayList topics = null;
		if (params != null && params[0] != null) {
			topics = TopicWebListActivity.parseTopics(activity, params[0]);
		}
		return topics;
	}

	protected void onPostExecute(final ArrayList topics) {
		activity.loading = false;
		activity.loadingView.setVisibility(View.GONE);
		activity.gridView.onRefreshComplete();
		if (topics != null && topics.size() != 0) {
			activity.page++;
			activity.items.clear();
			activity.items.addAll(topics);
			TopicWebListActivity.gridAdapter.notifyDataSetChanged();

			// Because items now hold only this page, a short page is the last one. With a pageSize
			// of 10, 7 topics set noMore, while 10 topics leave paging open.
			if (activity.items.size() < activity.pageSize) {
				activity.noMore = true;
			}
		} else {
			activity.noMore = true;
		}
		super.onPostExecute(topics);
	}
}
