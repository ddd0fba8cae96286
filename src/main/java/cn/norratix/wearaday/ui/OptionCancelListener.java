/*
 * Cancel handler for the option dialog; onCancel does nothing, so cancelling only closes the
 * dialog.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class OptionCancelListener implements DialogInterface.OnCancelListener {
    final WatchFaceFragment fragment;

    OptionCancelListener(WatchFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
