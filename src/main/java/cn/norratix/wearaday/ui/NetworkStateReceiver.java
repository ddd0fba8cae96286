/*
 * On each network broadcast, reloads the CommunityFragment's topics when the network is up, and
 * otherwise calls onHidden on it instead.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.utils.AppUtils;

/**
 * 网络状态广播接收：联网后加载我的主题
 */
class NetworkStateReceiver extends BroadcastReceiver {

    final CommunityFragment fragment;

    NetworkStateReceiver(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.isNetworkAvailable(context)) {
            fragment.reload();
        } else {
            fragment.onHidden();
        }
    }
}
