package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the remove dialog (FavoriteFacerFragment) and of the face detail's dialog
 * (FaceDetailActivity). It closes the dialog without sending any request.
 */
class DialogDismissListener implements View.OnClickListener {

  final FavoriteFacerFragment fragment;
  final FaceDetailActivity activity;
  final AlertDialog dialog;

  DialogDismissListener(FavoriteFacerFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.activity = null;
    this.dialog = dialog;
  }

  DialogDismissListener(FaceDetailActivity faceDetailActivity, AlertDialog alertDialog) {
    this.fragment = null;
    this.activity = faceDetailActivity;
    this.dialog = alertDialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
