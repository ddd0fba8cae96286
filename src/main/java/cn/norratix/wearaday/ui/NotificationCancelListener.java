/*
 * Finishes the notification manager activity when the dialog it is set on is cancelled, so
 * cancelling also leaves the screen.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class NotificationCancelListener implements DialogInterface.OnCancelListener {

  final NotificationManagerActivity activity;

  NotificationCancelListener(NotificationManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
