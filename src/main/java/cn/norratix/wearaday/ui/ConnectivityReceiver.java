/*
 * Checks the active network on each broadcast and notifies the download activity only when one is
 * connected. Losing the network notifies nothing.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screen when the phone is back online.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final AppDownloadActivity activity;

    ConnectivityReceiver(AppDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, so the null check keeps offline
        // broadcasts from reaching the activity.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            activity.onNetworkChanged();
        }
    }
}
