/*
 * Parses a login reply into a UserInfo off the main thread, then applies it on the main thread.
 * parseLogin accepts the reply only when code is 0, a data object exists and the parsed user id is
 * positive; every other case, a JSON error included, yields null. onLoginResult always restores
 * the login button. On success it stores the profile in preferences, broadcasts the login, clears
 * cached faces and favorites, requests a data reload and closes the activity.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.UserInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask<JSONObject, Void, UserInfo> {

    LoginTask(LoginActivity ac) {
        this.activity = ac;
    }

    final LoginActivity  activity;

    protected UserInfo parseLogin(JSONObject... params) {
        JSONObject json = params[0];
        if (json != null) {
            JSONObject data = null;
            int code = 0;
            String message;
            try {
                code = json.getInt("code");
                message = json.getString("message");
                if(code != 0)
                    return null;
                data = json.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data == null)
                return null;
            UserInfo info = UserInfo.fromJson(data);
            if (info != null) {
                // A user id of 0 or less counts as failure even when code is 0.
                if (info.getUserId() > 0)
                    return info;
            }
        }
        return null;
    }

    protected void onLoginResult(UserInfo result) {
        activity.progressView.setVisibility(View.GONE);
        activity.loginButton.setEnabled(true);
        if (result == null) {
            Toast.makeText(activity, activity.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
        } else {
            PrefsUtils.putString(activity.context, "userid", String.valueOf(result.getUserId()));
            // getEmail and getUserName must be non-null, since trim is called on them. A blank
            // email falls back to the username, e.g. email "  " stores the username as the history
            // entry.
            String emailHistory = result.getEmail().trim();
            if (emailHistory.length() < 1) {
                emailHistory = result.getUserName().trim();
            }
            PrefsUtils.putString(activity.context,"nickname", result.getNickName().trim());
            PrefsUtils.putString(activity.context,"email", result.getEmail());
            PrefsUtils.putString(activity.context,"emailhistory", emailHistory);
            PrefsUtils.putString(activity.context,"headpic", result.getHeadPic());
            PrefsUtils.putString(activity.context, "mobile", result.getMobile());
            PrefsUtils.putString(activity.context,"gender", String.valueOf(result.getGender()));
            PrefsUtils.putString(activity.context,"username", result.getUserName());

            AppUtils.sendLoginSuccessBroadcast(activity.context);

            // Per-user face data is cleared before sendLoadDataBroadcast, so the requested reload
            // starts from empty lists.
            AppData.getInstance().facers.clear();
            AppData.getInstance().favoriteIds.clear();
            if (AppData.getInstance().facerCache.getFacers() != null) {
                AppData.getInstance().facerCache.getFacers().clear();
            }
            AppUtils.sendLoadDataBroadcast(activity.context);
            activity.finish();
        }
    }

    @Override
    protected UserInfo doInBackground(JSONObject... params) {
        return parseLogin(params);
    }

    @Override
    protected void onPostExecute(UserInfo result) {
        onLoginResult(result);
    }
}
