/*
 * Cancel listener for FaceDetailActivityV2 dialogs; cancelling adds nothing beyond the dialog's
 * own close.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class FaceDialogCancelListenerV2
implements DialogInterface.OnCancelListener {
    final FaceDetailActivityV2 activity;

    FaceDialogCancelListenerV2(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public void onCancel(DialogInterface dialogInterface) {
    }
}
