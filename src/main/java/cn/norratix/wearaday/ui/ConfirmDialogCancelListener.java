/*
 * Cancel listener for MyFacerFragment's delete-confirmation dialog; it takes no action when that
 * dialog is cancelled.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener {
    final MyFacerFragment fragment;
    ConfirmDialogCancelListener(MyFacerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
