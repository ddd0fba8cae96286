/*
 * Hands each JSON reply to a new FaceDetailLoadTask2 run on AsyncTask's shared thread-pool
 * executor, so its background work can overlap other tasks; empty replies are ignored.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class FaceListResultCallback
implements JsonCallback {
    final FaceDetailActivityV2 activity;

    FaceListResultCallback(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        new FaceDetailLoadTask2(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{jSONObject});
    }
}
