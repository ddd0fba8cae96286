/*
 * Click handler that closes any showing popup menu before finishing the notification manager
 * activity.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class NotificationFinishClickListener implements View.OnClickListener {

  final NotificationManagerActivity activity;

  NotificationFinishClickListener(NotificationManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Skipped when no popup menu exists.
    if (activity.popupMenu != null) {
      activity.popupMenu.dismiss();
    }
    activity.finish();
  }
}
