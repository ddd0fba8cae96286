/*
 * Dismisses the editor dialog passed in at construction when the bound view is clicked, with no
 * other effect on the editor.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {

    WatchFaceEditActivity owner;
    AlertDialog dialog;

    DismissDialogClickListener3(WatchFaceEditActivity owner,AlertDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
