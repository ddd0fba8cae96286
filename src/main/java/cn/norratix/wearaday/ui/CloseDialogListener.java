/*
 * Click listener tied to one CustomSyncDialogActivity; a click finishes that activity, with no
 * other cleanup here.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

/**
 * Closes the waiting dialog without waiting for the watch any longer.
 */
class CloseDialogListener implements View.OnClickListener {
    final CustomSyncDialogActivity activity;

    CloseDialogListener(CustomSyncDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
