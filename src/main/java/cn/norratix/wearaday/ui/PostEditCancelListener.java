/*
 * Cancel listener for a post editing dialog; its handler is empty, so cancelling only closes the
 * dialog.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class PostEditCancelListener implements DialogInterface.OnCancelListener {

  final PostEditActivity activity;

  PostEditCancelListener(PostEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {

  }

}
