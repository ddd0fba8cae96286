/*
 * Replays a reply in CommunityQuoteReplyActivity once login succeeds: it waits for the
 * login-success broadcast and then clicks the activity's send button again.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态广播接收：登录成功后重新提交回复
 */
class LoginReceiver extends BroadcastReceiver
{

    final CommunityQuoteReplyActivity activity;

    LoginReceiver(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The submit that sent the user to log in is replayed once the login succeeds.
        if ("com.action.login.success.cn".equals(intent.getAction()) && this.activity.sendButton != null)
        {
            this.activity.sendButton.callOnClick();
        }
    }
}
