/*
 * Cancel listener for a music list dialog; cancelling runs no code, so the dialog simply closes
 * with no further effect.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class MusicListDialogCancelListener implements DialogInterface.OnCancelListener {

  final MusicListActivity activity;

  MusicListDialogCancelListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {

  }
}
