/*
 * On each network broadcast, loads the CommunityListFragment's messages through loadIfNeeded when
 * the network is up. Otherwise it only hides the fragment's loading view, so that view does not
 * keep spinning while offline.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.utils.AppUtils;

/**
 * 网络状态广播接收：联网后加载消息列表
 */
class MessageNetworkReceiver extends BroadcastReceiver {

	final CommunityListFragment fragment;

	MessageNetworkReceiver(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppUtils.isNetworkAvailable(context)) {
			fragment.loadIfNeeded();
		} else {
			fragment.hideLoading();
		}
	}
}
