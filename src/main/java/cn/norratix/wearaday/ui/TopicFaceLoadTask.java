/*
 * Parses a topic-face JSON page on a background thread with TopicFaceActivity.parseFaces. On the
 * main thread it hides the loading view, clears the loading flag and completes the pull.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import cn.norratix.wearaday.model.Facer;

class TopicFaceLoadTask extends AsyncTask<JSONObject, Void, ArrayList<Facer>> {
	final TopicFaceActivity activity;

	TopicFaceLoadTask(TopicFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<Facer> doInBackground(final JSONObject... params) {
		ArrayList<Facer> faces = null;
		if (params != null && params[0] != null) {
			faces = TopicFaceActivity.parseFaces(activity, params[0]);
		}
		return faces;
	}

	protected void onPostExecute(final ArrayList<Facer> faces) {
		activity.loadingView.setVisibility(View.GONE);
		activity.loading = false;
		activity.pullLayout.onRefreshComplete();
		// Unlike the app list, only a null result sets noMore. An empty non-null list still
		// advances pageIndex and redraws.
		if (faces != null) {
			activity.pageIndex++;
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.noMore = true;
		}
		super.onPostExecute(faces);
	}
}
