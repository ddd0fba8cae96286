/*
 * Cancel listener for an editor dialog; cancelling the dialog leaves the editor's state as it was.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnCancelListener {

    WatchFaceEditActivity owner;

    EditCancelListener(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
