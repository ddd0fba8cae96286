/*
 * Receives the JSON for one page of the user's face list and passes it to FacerListLoadTask on the
 * shared thread pool, so parsing runs off the UI thread. An empty reply is ignored.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class FacerListCallback2 implements JsonCallback {
    final MyFacerFragment fragment;
    FacerListCallback2(MyFacerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onEmpty() {

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        new FacerListLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonObject);
    }
}
