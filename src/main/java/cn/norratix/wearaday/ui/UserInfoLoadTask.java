/*
 * Background task that turns a login reply into a UserInfo. On the main thread it either toasts a
 * failed login, or saves the profile to preferences, broadcasts the login and closes the screen. A
 * reply counts as success only when code is 0, data is present and the parsed user id is above 0.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.UserInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

/**
 * Parses the logged-in user and stores the profile.
 */
class UserInfoLoadTask extends AsyncTask<JSONObject, Void, UserInfo> {
    final RegisteActivity activity;

    UserInfoLoadTask(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserInfo doInBackground(JSONObject... results) {
        JSONObject json = results[0];
        JSONObject json_data = null;
        UserInfo user = null;
        if (json != null) {
            try {
                // getInt and getString throw when a key is missing. So a reply without message
                // ends in the catch and a failed login, even when code is 0.
                int result_code = json.getInt("code");
                String result_msg = json.getString("message");
                if (0 == result_code) {
                    json_data = json.getJSONObject("data");
                } else {
                    // Any nonzero code returns null at once.
                    return user;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On a parse error json_data stays null, which counts as a failed login.
            if (json_data == null) {
                return null;
            }
            user = UserInfo.fromJson(json_data);


            // Example: a data object with user id 0 parses but is dropped as a failed login.
            if (user == null || user.getUserId() <= 0) {
                user = null;
            }
        }
        return user;
    }

    protected void showUser(UserInfo user) {
        activity.progressView.setVisibility(View.GONE);
        if (user == null) {
            Toast.makeText(activity, activity.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
        } else {
            PrefsUtils.putString(activity.context, "userid", String.valueOf(user.getUserId()));
            // emailhistory falls back to the trimmed user name when the email is blank. Example:
            // email "  " and user name "abc" store "abc".
            String emailHistory = user.getEmail().trim();
            if (emailHistory.length() < 1) {
                emailHistory = user.getUserName().trim(); 
            }
            PrefsUtils.putString(activity.context, "nickname", user.getNickName().trim());
            // The email is stored untrimmed, while nickname and emailhistory are trimmed.
            PrefsUtils.putString(activity.context, "email", user.getEmail());
            PrefsUtils.putString(activity.context, "emailhistory", emailHistory);
            PrefsUtils.putString(activity.context, "headpic", user.getHeadPic());
            PrefsUtils.putString(activity.context, "mobile", user.getMobile());
            PrefsUtils.putString(activity.context, "gender", String.valueOf(user.getGender()));
            PrefsUtils.putString(activity.context, "username", user.getUserName());
            AppUtils.sendLoginSuccessBroadcast(activity.context);
          // finish runs only on success, so a failed login leaves the screen open.
          activity.finish();
        }
    }

    @Override
    protected void onPostExecute(UserInfo result) {
        showUser(result);
    }
}
