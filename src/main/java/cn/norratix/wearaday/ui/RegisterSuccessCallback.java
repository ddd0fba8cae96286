package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.norratix.wearaday.R;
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

    /**
     * No reply to the login: the progress goes, and the failure is shown as UserInfoLoadTask
     * shows a refused login.
     */
    @Override
    public void onEmpty() {
        activity.progressView.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }
}
