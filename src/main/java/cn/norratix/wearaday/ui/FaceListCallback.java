/*
 * Receives a page of store faces and hands the JSON to FaceLoadTask on the thread pool. An empty
 * reply only clears the fragment's loading flag, so another load can start.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class FaceListCallback implements JsonCallback {
    final StoreFragment fragment;

    FaceListCallback(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmpty() {
        fragment.loading = false;
    }

    @Override
    public void onSuccess(JSONObject response) {
        FaceLoadTask task = new FaceLoadTask(fragment);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }
}
