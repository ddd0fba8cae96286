/*
 * JSON callback that hands a non-null login reply to a LoginTask on the shared thread pool. Unlike
 * LoginCallback, an empty reply does nothing here, so the progress view and button stay as they
 * are.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class LoginResponseCallback implements JsonCallback {

    LoginResponseCallback(LoginActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onEmpty() {
    }

    final LoginActivity activity;
    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            new LoginTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        }
    }
}
