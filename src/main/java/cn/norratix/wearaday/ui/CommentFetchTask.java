/*
 * Turns a comment-list JSON reply into rows off the main thread, then shows them on the main
 * thread. doInBackground passes the first parameter to CommentListFragment.parseComments.
 * onPostExecute hands the result to showComments, which replaces the fragment's comments and
 * refreshes the adapter.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论数据抓取任务
 */
class CommentFetchTask extends AsyncTask {

    final CommentListFragment fragment;

    CommentFetchTask(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return parseComments((JSONObject) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        showComments((ArrayList) o);
    }

    protected ArrayList parseComments(JSONObject... result) {
        // result is the varargs array; only its first element is parsed.
        return (result != null) ? fragment.parseComments(result[0]) : null;
    }

    protected void showComments(ArrayList data) {
        super.onPostExecute(data);
        // Loading clears on every outcome; the list and the empty view update only when rows came
        // back.
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loading = false;
        if (data != null && data.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            // The parsed list is a copy that already holds the old rows plus the new ones, so
            // clearing and then adding all replaces the rows without duplicating them.
            fragment.comments.clear();
            fragment.comments.addAll(data);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
