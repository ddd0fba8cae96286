package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

/**
 * Parses a non-null login reply through LoginTask on the thread pool; an empty reply hides
 * progress and re-enables the login button.
 */
class LoginCallback implements JsonCallback {
    LoginCallback(LoginActivity ac) {
        this.activity = ac;
    }
    final LoginActivity activity;

    @Override
    public void onEmpty() {
        activity.progressView.setVisibility(View.GONE);
        activity.loginButton.setEnabled(true);
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            new LoginTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        }
    }
}
