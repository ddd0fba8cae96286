/*
 * Shows the outcome of a face sync as a toast and closes the waiting CustomSyncDialogActivity as
 * soon as any broadcast it was registered for arrives.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

/**
 * The watch's answer to a sent face: its acknowledgement (com.action.face.receiver.cn, String
 * faceId) or a failure (com.action.face.sync.fail.cn). Either one closes the waiting dialog.
 */
class SyncResultReceiver extends BroadcastReceiver {
    final CustomSyncDialogActivity activity;

    SyncResultReceiver(CustomSyncDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the acknowledgement is shown as a failure. The faceId extra is not
        // read.
        if ("com.action.face.receiver.cn".equals(intent.getAction())) {
            ToastUtils.showToast(activity, R.string.faces_sync_done);
        } else {
            ToastUtils.showToast(activity, R.string.face_sync_fail);
        }
        activity.finish();
    }
}
