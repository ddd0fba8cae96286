/*
 * Cancel listener for the editor's progress dialog; cancelling it does not change the editor.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class ProgressCancelListener2 implements DialogInterface.OnCancelListener {

    WatchFaceEditActivity owner;

    ProgressCancelListener2(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
