/*
 * On each broadcast it is registered for, checks connectivity. Online, it asks the fragment to
 * load if needed; offline, it hides the fragment's loading state.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.utils.AppUtils;

/**
 * 网络状态及私信广播接收：联网或收到私信时加载私信列表
 */
class CommentConnectivityReceiver extends BroadcastReceiver {

    final CommentListFragment fragment;

    CommentConnectivityReceiver(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A pushed letter is fetched with the current page, which skips the letters already held.
        if (AppUtils.isNetworkAvailable(context)) {
            fragment.loadIfNeeded();
        } else {
            // Offline, the loading state is hidden so the screen is not left waiting on a request
            // that cannot go out.
            fragment.hideLoading();
        }
    }
}
