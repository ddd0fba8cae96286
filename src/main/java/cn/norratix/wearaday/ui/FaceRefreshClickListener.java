/*
 * Stateless click listener for FaceDetailActivityV2; it adds no guard against repeated taps, so
 * every click reaches the activity.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class FaceRefreshClickListener
implements View.OnClickListener {
    final FaceDetailActivityV2 activity;

    FaceRefreshClickListener(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public void onClick(View view) {
        // Delegates straight to activity.startFaceTask(); the view is ignored.
        this.activity.startFaceTask();
    }
}
