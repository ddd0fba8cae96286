/*
 * LoadingDialog attaches this cancel listener to its dialog; it keeps a reference to that
 * LoadingDialog and does nothing when the dialog is cancelled.
 */
package cn.norratix.wearaday.utils;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final LoadingDialog owner;

    DialogCancelListener2(LoadingDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
