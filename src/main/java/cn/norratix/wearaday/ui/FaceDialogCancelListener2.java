/*
 * Cancel listener for the fragment's loading dialog; it runs no code, so cancelling the dialog
 * does not stop a pending request.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class FaceDialogCancelListener2 implements DialogInterface.OnCancelListener {
    final MyFacerFragment fragment;
    FaceDialogCancelListener2(MyFacerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
