/*
 * Handles the JSON reply to a private letter list request for CommentListFragment. An empty reply
 * stops the loading. A reply with content is parsed by a CommentFetchTask on the thread pool.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

/**
 * 评论列表回调处理者
 */
class CommentListCallback implements JsonCallback {

    final CommentListFragment fragment;

    CommentListCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An empty response ends the loading, so the list can ask again.
     */
    @Override
    public void onEmpty() {
        fragment.loading = false;
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject result) {
        // THREAD_POOL_EXECUTOR runs the parse in parallel with other tasks instead of on the
        // serial default executor.
        new CommentFetchTask(fragment)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
    }
}
