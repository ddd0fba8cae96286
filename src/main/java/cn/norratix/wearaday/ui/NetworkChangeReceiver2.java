/*
 * On each connectivity broadcast, calls reloadIfVisible on the FacerListFragment, but only when an
 * active network is connected. Going offline triggers nothing.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the face store when the phone is back online, so it can load the faces it could not.
 */
class NetworkChangeReceiver2 extends BroadcastReceiver {
    final FacerListFragment fragment;

    NetworkChangeReceiver2(FacerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means no network is active, and a network that is still connecting does not
        // count.
        if (info != null && info.isConnected()) {
            fragment.reloadIfVisible();
        }
    }
}
