/*
 * Receives a JSON list reply for FaceTabFragment and parses it with PostListLoadTask on the thread
 * pool. An empty reply resets the owner's loaded flag, and a null reply is ignored.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class ListLoadCallback2 implements JsonCallback {
    final FaceTabFragment owner;

    ListLoadCallback2(FaceTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEmpty() {
        owner.loaded = false;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response != null) {
            PostListLoadTask task = new PostListLoadTask(owner);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
        }
    }
}
