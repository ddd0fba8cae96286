/*
 * Implements com.tencent.tauth.b for the login screen. a(Object) casts its argument to JSON and
 * passes it to the activity's bindUserInfo and handleUserInfo, then to onUserInfoReady, then calls
 * finishLogin, in that order.
 */
package cn.norratix.wearaday.ui;

import android.widget.Toast;

import cn.norratix.wearaday.R;

import org.json.JSONObject;

class QqUserInfoListener implements com.tencent.tauth.b {
    @Override
    public void a(Object o) {
        JSONObject json = (JSONObject) o;
        activity.bindUserInfo(json);
        activity.handleUserInfo(json);
        onUserInfoReady(json);
        activity.finishLogin();
    }

    /**
     * Empty hook that runs after the activity's handlers and before finishLogin; a subclass can
     * override it.
     */
    public void onUserInfoReady(JSONObject json) {
        // NO-OP
    }

    /**
     * QQ sign-in failed, e.g. QQ is not there: the screen says so.
     */
    @Override
    public void a(com.tencent.tauth.d error) {
        Toast.makeText(activity, activity.getString(R.string.qq_client_inavailable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a() {

    }

    QqUserInfoListener(LoginActivity act) {
        this.activity = act;
    }
    final LoginActivity activity;
}
