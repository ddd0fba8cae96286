/*
 * Cancel listener bound to a FaceCollectFragment; onCancel does nothing, so cancelling has no
 * effect beyond closing the dialog.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener{
    DismissCancelListener(FaceCollectFragment fragment) {
        this.owner = fragment;
    }
    final FaceCollectFragment owner;
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
