package cn.norratix.wearaday.ui;

import android.view.View;

class FaceRetryClickListener
implements View.OnClickListener {
    final FaceDetailActivity activity;

    FaceRetryClickListener(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    /**
     * Delegates straight to activity.startFaceTask(); the clicked view is not used.
     */
    public void onClick(View view) {
        this.activity.startFaceTask();
    }
}
