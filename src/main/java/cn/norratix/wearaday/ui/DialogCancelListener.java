/*
 * Cancel listener for the remove dialog in FavoriteFacerFragment; cancelling runs no extra code,
 * so no request is sent.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

  final FavoriteFacerFragment fragment;

  DialogCancelListener(FavoriteFacerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onCancel(DialogInterface dialog) {

  }
}
