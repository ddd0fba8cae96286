/*
 * Parses a topic detail JSON reply with a CommentLoadTask on the thread pool. An empty reply does
 * nothing, so the loading view and isRefreshing are left unchanged.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

/**
 * 评论回调对象
 */
class CommentLoadCallback implements JsonCallback {

    final CommunityDetailActivity activity;

    CommentLoadCallback(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onSuccess(JSONObject result) {
        new CommentLoadTask(activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
    }
}
