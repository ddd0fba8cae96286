/*
 * Click handler that closes the given AlertDialog and applies nothing to the edited item.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener5 implements View.OnClickListener {

    final WatchItemEditFragment owner;
    final AlertDialog dialog;

    DismissClickListener5(WatchItemEditFragment fragment, AlertDialog alertDialog) {
        this.owner = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
