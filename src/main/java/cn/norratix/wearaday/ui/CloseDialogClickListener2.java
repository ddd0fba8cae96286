/*
 * Closes the editor dialog it was built with when its button is clicked, and leaves the editor's
 * state untouched.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogClickListener2 implements View.OnClickListener {
    WatchFaceEditActivity owner;
    AlertDialog dialog;

    CloseDialogClickListener2(WatchFaceEditActivity owner,AlertDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
