/*
 * Reloads CommunityMainActivity's posts on every broadcast it receives. The action is not checked,
 * so what triggers it depends only on the filter it was registered with.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录、退出广播接收：刷新帖子列表（签到状态和用户信息随用户变化）
 */
class UserStateReceiver extends BroadcastReceiver
{

    final CommunityMainActivity activity;

    UserStateReceiver(CommunityMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.refresh();
    }
}
