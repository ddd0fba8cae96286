/*
 * Click listener for the left button of the remove-favourite confirmation dialog: it only
 * dismisses the dialog it was built with, so nothing is removed.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final AlertDialog dialog;
    final FacerListFragment fragment;

    DialogDismissListener2(FacerListFragment facerListFragment, AlertDialog dialog) {
        this.fragment = facerListFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
