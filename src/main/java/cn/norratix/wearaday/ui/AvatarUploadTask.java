/*
 * Uploads the chosen avatar file off the UI thread through the activity's uploadAvatar, then reads
 * the JSON reply on the UI thread. A reply with Code 0 triggers the success path of
 * AvatarUpdateHandler and stores the returned picture path. Any other code, or unparseable JSON,
 * triggers its failure path. A null reply is ignored.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norratix.wearaday.utils.PrefsUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadTask extends AsyncTask<Void, Void, String> {
    final UserCenterDetailActivity activity;
    Intent intent;
    File file;

    AvatarUploadTask(UserCenterDetailActivity activity, Intent intent, File file) {
        this.activity = activity;
        this.intent = intent;
        this.file = file;
    }

    protected String uploadAvatar(Void... params) {
        return activity.uploadAvatar(file);
    }

    protected void handleUploadResult(String result) {
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // A reply without "Code" falls back to 1 and so counts as a failure.
                int code = json.optInt("Code", 1);
                if (code == 0) {
                    // The handler is built in onPostExecute, on the UI thread, so it binds to the
                    // main looper and can touch views.
                    new AvatarUpdateHandler(activity, intent).sendEmptyMessage(0);

                    String headPic = json.optString("Data", "");

                    // The stored "headpic" is overwritten only by a non-empty Data value; the
                    // success UI has already been queued either way.
                    if (!TextUtils.isEmpty(headPic)) {
                        PrefsUtils.putString(activity.getApplicationContext(), "headpic", headPic);
                    }
                } else {
                    new AvatarUpdateHandler(activity, intent).sendEmptyMessage(-1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                new AvatarUpdateHandler(activity, intent).sendEmptyMessage(-1);
            }
        }
    }

    @Override
    protected String doInBackground(Void[] objects) {
        // Calls the varargs helper with no arguments, so the objects array goes unused.
        return uploadAvatar();
    }

    @Override
    protected void onPostExecute(String result) {
        handleUploadResult(result);
    }
}
