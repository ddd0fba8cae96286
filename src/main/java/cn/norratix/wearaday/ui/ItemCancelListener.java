/*
 * Cancel handler for a fragment dialog; onCancel does nothing, so cancelling only closes the
 * dialog.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class ItemCancelListener implements DialogInterface.OnCancelListener {
    final WatchFaceFragment fragment;

    ItemCancelListener(WatchFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
