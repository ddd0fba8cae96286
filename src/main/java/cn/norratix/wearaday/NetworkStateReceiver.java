package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The network came or went, or a package was installed: the screen brings its state up to date.
 */
class NetworkStateReceiver extends BroadcastReceiver {
    final DownloadBaseActivity activity;

    NetworkStateReceiver(DownloadBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onResumeState();
    }
}
