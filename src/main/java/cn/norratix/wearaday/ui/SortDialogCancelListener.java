/*
 * Cancel listener for a dialog on the community detail screen; cancelling runs no extra code, so
 * the dialog just closes.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class SortDialogCancelListener implements DialogInterface.OnCancelListener {

  final CommunityDetailActivity activity;

  SortDialogCancelListener(CommunityDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onCancel(DialogInterface dialog) {

  }
}
