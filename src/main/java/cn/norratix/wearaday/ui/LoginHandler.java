/*
 * Main-thread handler for the login screen. A what of 0 carries profile JSON. When that JSON has a
 * nickname, the nickname, the figureurl_qq_2 value (empty when absent), the result of
 * activity.tencent.c() and the fixed string "10" go to loginWithQq. A JSON without a nickname
 * triggers nothing.
 */
package cn.norratix.wearaday.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class LoginHandler extends Handler {
    LoginHandler(LoginActivity ac) {
        this.activity = ac;
    }
    final LoginActivity activity;
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            JSONObject json = (JSONObject)msg.obj;
            if (json.has("nickname")) {
                String nick = json.optString("nickname", "");
                String head = json.optString("figureurl_qq_2", "");
                activity.loginWithQq(nick, activity.tencent.c(), head, "10");
            }
        }
        else if (msg.what == 1) {
            Bitmap bitmap = (Bitmap)msg.obj;
        }

    }
}
