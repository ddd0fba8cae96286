/*
 * Cancel handler for ConfirmDialog; when the dialog is cancelled, it dismisses the wrapped
 * AlertDialog through its package-private dialog field.
 */
package cn.norratix.wearaday.utils;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ConfirmDialog confirmDialog;

    DialogCancelListener(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        confirmDialog.dialog.dismiss();
    }
}
