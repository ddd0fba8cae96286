/*
 * Receives the JSON reply of a request started by loadFacers. A non-null reply is handed to a
 * LoadTask on the shared thread pool, and an empty reply clears the fragment's loading flag.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class FacerListCallback implements JsonCallback {
    final FacerListFragment fragment;

    FacerListCallback(FacerListFragment facerListFragment) {
        this.fragment = facerListFragment;
    }

    @Override
    public void onEmpty() {
        this.fragment.loading = false;
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (data != null) {
            new LoadTask(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{data});
        }
    }
}
