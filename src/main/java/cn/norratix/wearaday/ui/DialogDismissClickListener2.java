/*
 * Click handler that dismisses the alert dialog passed in at construction, whichever view it is
 * attached to.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {

  final NoviceActicity activity;

  final AlertDialog dialog;

  DialogDismissClickListener2(NoviceActicity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Only the dialog goes away; the activity stays open.
    dialog.dismiss();
  }
}
