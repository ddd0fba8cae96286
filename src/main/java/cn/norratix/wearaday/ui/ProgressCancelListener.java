package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

/**
 * Cancel hook for the progress dialog; cancelling runs no extra work.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    ProgressCancelListener(FaceCollectFragment fragment) {
        this.owner = fragment;
    }
    final FaceCollectFragment owner;
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
