/*
 * Click handler that dismisses the time dialog if one exists, leaving the activity and its popup
 * menu as they are.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class NotificationPopupDismissListener implements View.OnClickListener {

  final NotificationManagerActivity activity;

  NotificationPopupDismissListener(NotificationManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.timeDialog != null) {
      activity.timeDialog.dismiss();
    }
  }
}
