/*
 * Cancel listener for the exit dialog; cancelling it changes nothing in the editor.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {

    WatchFaceEditActivity owner;

    ExitCancelListener(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
