/*
 * Cancel listener for FaceDetailActivity dialogs; cancelling adds no behaviour beyond the dialog
 * closing itself.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class FaceDialogCancelListener
implements DialogInterface.OnCancelListener {
    final FaceDetailActivity activity;

    FaceDialogCancelListener(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
    }
}
