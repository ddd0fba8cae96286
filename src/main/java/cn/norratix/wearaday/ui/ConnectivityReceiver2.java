/*
 * On each broadcast, loads the fragment's data only when a network is connected and the fragment's
 * loaded flag is still false.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Loads the app categories once the phone is online, unless they were loaded already.
 */
class ConnectivityReceiver2 extends BroadcastReceiver {
    final FaceTabFragment fragment;

    ConnectivityReceiver2(FaceTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With loaded set, repeated connectivity broadcasts cause no reload for as long as the
        // fragment keeps the flag true.
        if (info != null && info.isConnected() && !fragment.loaded) {
            fragment.loadData();
        }
    }
}
