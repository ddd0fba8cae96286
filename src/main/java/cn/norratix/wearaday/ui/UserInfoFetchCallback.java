/*
 * Receives the user-profile JSON and parses it with UserInfoLoadTask2 on the shared thread pool.
 * An empty or null reply starts no task, so nothing hides loadingView.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class UserInfoFetchCallback implements JsonCallback {
    final UserCenterDetailActivity activity;
    UserInfoFetchCallback(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(JSONObject resultJson) {
        if (resultJson != null) {
            new UserInfoLoadTask2(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,resultJson);
        }
    }
}
