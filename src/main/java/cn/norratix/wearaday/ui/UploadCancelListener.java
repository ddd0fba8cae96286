/*
 * Cancel listener for the upload dialog; cancelling it leaves the editor unchanged.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {

    WatchFaceEditActivity owner;

    UploadCancelListener(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
