package cn.norratix.wearaday.ui;

import android.view.View;

class NotificationDismissClickListener implements View.OnClickListener {

  final NotificationManagerActivity activity;

  NotificationDismissClickListener(NotificationManagerActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the popup menu if one is showing, then confirms the access dialog,
   * which opens the notification listener settings.
   */
  @Override
  public void onClick(View v) {
    if (activity.popupMenu != null) {
      activity.popupMenu.dismiss();
    }
    activity.confirmEnableDialog();
  }
}
