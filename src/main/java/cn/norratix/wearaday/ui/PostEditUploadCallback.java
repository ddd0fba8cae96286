/*
 * Reply handler that passes each reply to a TopicLoadTask on the shared thread pool, which fills
 * the editor's topic type list. An empty reply does nothing.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class PostEditUploadCallback implements JsonCallback {
    final PostEditActivity activity;
    PostEditUploadCallback(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        new TopicLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
    }

    @Override
    public void onEmpty() {

    }
}
