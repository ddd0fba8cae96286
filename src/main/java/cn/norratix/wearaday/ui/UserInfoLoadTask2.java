/*
 * Parses the profile reply off the UI thread and, on the UI thread, applies it. The loading view
 * is hidden in every case. A valid profile is written to preferences, shown through fillUserInfo
 * and announced with a login-success broadcast. A null result only shows a failure toast.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.UserInfo;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoLoadTask2 extends AsyncTask<JSONObject, Void, UserInfo> {
    final UserCenterDetailActivity activity;
    UserInfoLoadTask2(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    protected UserInfo parseUserInfo(JSONObject... params) {
        JSONObject resultJson = params[0];
        JSONObject dataJson = null;
        if (resultJson != null) {

            try {
                // getInt and getString throw when a key is missing. The exception is caught with
                // dataJson still null, so the result is null. The message value is discarded;
                // reading it only requires that the key exists.
                int code = resultJson.getInt("code");
                resultJson.getString("message");
                if (code == 0) {
                    dataJson = resultJson.getJSONObject("data");
                } else {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserInfo user = dataJson == null ? null : UserInfo.fromJson(dataJson);
            // A user id of zero or below counts as a failed load.
            if (user != null && user.getUserId() > 0) {
                return user;
            }
        }
        return null;
    }
    protected void showUserInfo(UserInfo result) {
        activity.loadingView.setVisibility(View.GONE);
        if (result == null) {
            Toast.makeText(activity, activity.getString(R.string.failed_load_user_info), Toast.LENGTH_SHORT).show();
        } else {
            // The user id is stored first; the fragment's list URL reads it back from "userid".
            PrefsUtils.putString(activity.context, "userid", String.valueOf(result.getUserId()));
            String emailHis = result.getEmail().trim();
            // If the trimmed email is empty, the trimmed user name becomes the email history; for
            // example, email "  " and user "bob" store "bob". "email" itself is stored untrimmed.
            if (emailHis.length() < 1) emailHis = result.getUserName().trim();
            PrefsUtils.putString(activity.context, "nickname", result.getNickName().trim());
            PrefsUtils.putString(activity.context, "email", result.getEmail());
            PrefsUtils.putString(activity.context, "emailhistory", emailHis);
            PrefsUtils.putString(activity.context, "headpic", result.getHeadPic());
            PrefsUtils.putString(activity.context, "mobile", result.getMobile());
            PrefsUtils.putString(activity.context, "gender", String.valueOf(result.getGender()));
            PrefsUtils.putString(activity.context, "username", result.getUserName());
            activity.fillUserInfo();
            // Sent only after the preferences are written and the screen is refreshed.
            AppUtils.sendLoginSuccessBroadcast(activity.context);
        }
    }

    @Override
    protected UserInfo doInBackground(JSONObject... params) {
        return parseUserInfo(params);
    }


    @Override
    protected void onPostExecute(UserInfo result) {
        showUserInfo(result);
    }
}
