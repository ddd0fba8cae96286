/*
 * Receives cancel events of a dialog opened from a WatchItemEditFragment and ignores them, so the
 * edited item stays unchanged.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final WatchItemEditFragment owner;

    CancelListener(WatchItemEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
