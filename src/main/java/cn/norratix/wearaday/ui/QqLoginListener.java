/*
 * Implements com.tencent.tauth.b: the a(Object) override wraps its argument in a message with what
 * 0 and sends it to the activity's handler; the other two overrides do nothing.
 */
package cn.norratix.wearaday.ui;

import android.os.Message;

class QqLoginListener implements com.tencent.tauth.b {
    QqLoginListener(LoginActivity act) {
        this.activity = act;
    }
    final LoginActivity activity;
    @Override
    public void a(Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void a(com.tencent.tauth.d error) {

    }

    @Override
    public void a() {

    }
}
