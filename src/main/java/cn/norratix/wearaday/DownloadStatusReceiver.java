/*
 * Forwards each download status broadcast to the MainActivity it was built with, which registers
 * it for ApiClient.ACTION_STATUS.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the download statuses ApiClient broadcasts to the main screen.
 */
class DownloadStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DownloadStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras give id 0 and status -1. Status -1 matches no ApiClient status, so
        // onDownloadStatus does nothing with it.
        this.activity.onDownloadStatus(intent.getIntExtra("id", 0), intent.getIntExtra("status", -1));
    }
}
