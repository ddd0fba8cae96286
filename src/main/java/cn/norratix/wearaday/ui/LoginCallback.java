package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

/**
 * Parses a non-null login reply through LoginTask on the thread pool; an empty reply is ignored.
 */
class LoginCallback implements JsonCallback {
    LoginCallback(LoginActivity ac) {
        this.activity = ac;
    }
    final LoginActivity activity;

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            new LoginTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        }
    }
}
