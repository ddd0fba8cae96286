package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class RegisterSuccessCallback implements JsonCallback{
    final RegisteActivity activity;

    RegisterSuccessCallback(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            // The login reply is parsed on the thread pool. A null reply or an empty result does
            // nothing here.
            new UserInfoLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        }
    }

    @Override
    public void onEmpty() {

    }
}
