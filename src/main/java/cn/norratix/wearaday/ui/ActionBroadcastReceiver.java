/*
 * Handles two app broadcasts for a CommunityDetailActivity. A community update clears the shared
 * cache and reloads the list from a first page. A login success replays a click on the activity's
 * send button.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.AppData;

/**
 * 动作广播接收者
 */
public class ActionBroadcastReceiver extends BroadcastReceiver{

    /**
     * 社区更新广播标识
     */
    public static final String ACTION_UPDATE_COMMUNITY =
            "com.action.update_community.cn";

    /**
     * 登录成功广播标识
     */
    public static final String ACTION_LOGIN_SUCCESS =
            "com.action.login.success.cn";

    /**
     * The detail screen whose list, mode flag and send button these broadcasts act on.
     */
    final CommunityDetailActivity activity;

    public ActionBroadcastReceiver(CommunityDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ACTION_UPDATE_COMMUNITY)) {
            // 强制刷新缓存
            AppData.getInstance().cache.clear();
            // After the cache is cleared, isTopicMode false makes the reload parse a first page
            // rather than append.
            activity.isTopicMode = false;
            activity.refreshList();
        } else if (action.equals(ACTION_LOGIN_SUCCESS)) {
            // The send button may not exist yet, so the click is only replayed when it has been
            // created.
            if (activity.sendButton != null) {
                activity.sendButton.callOnClick();
            }
        }
    }
}
