package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the remove dialog. It closes the dialog without sending any request.
 */
class DialogDismissListener implements View.OnClickListener {

  final FavoriteFacerFragment fragment;
  final AlertDialog dialog;

  DialogDismissListener(FavoriteFacerFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
