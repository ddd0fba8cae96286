/*
 * Tracks the Wi-Fi state for the edit activity. A disconnect clears wifiConnected, and a connect
 * sets it and loads the saved watch.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {
    final WatchFaceEditActivity activity;

    WifiStateReceiver(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only DISCONNECTED and CONNECTED change the flag; other states such as CONNECTING
            // leave it as it is.
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                activity.wifiConnected = false;
            } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                activity.wifiConnected = true;
                // Every CONNECTED broadcast calls loadSavedWatch, so it can run more than once.
                activity.loadSavedWatch();
            }
        }
    }
}
