/*
 * Cancel button of the delete-confirmation dialog: it only dismisses the given dialog and leaves
 * the face alone, without using the fragment it keeps.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final MyFacerFragment fragment;
    final AlertDialog dialog;
    DismissDialogClickListener2(MyFacerFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
