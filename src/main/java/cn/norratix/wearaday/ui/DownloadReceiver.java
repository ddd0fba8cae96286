/*
 * Marks the face shown on FaceDetailActivity as a favourite when a broadcast names its id.
 * Broadcasts for other faces, or ones arriving before face is set, are ignored.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.R;

/**
 * Told that a face was collected (com.action.face.download.cn): when it is the face on screen,
 * it is marked a favourite and shows the collected icon.
 */
class DownloadReceiver extends BroadcastReceiver {
    final FaceDetailActivity activity;

    DownloadReceiver(FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which matches only a face whose id is 0.
        int faceId = intent.getIntExtra("faceId", 0);
        if (activity.face != null && activity.face.getId() == faceId) {
            activity.face.setFavorite(true);
            activity.favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon_select);
        }
    }
}
