/*
 * Confirm handler for the disturb time dialog: it reads the start and end pickers, saves the range
 * through AppUtils and closes the dialog.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.TimePicker;

import cn.norratix.wearaday.utils.AppUtils;

class TimePickerConfirmListener implements View.OnClickListener {

  final NotificationManagerActivity activity;

  final TimePicker startPicker;

  final TimePicker endPicker;

  TimePickerConfirmListener(NotificationManagerActivity activity, TimePicker startPicker, TimePicker endPicker) {
    this.activity = activity;
    this.startPicker = startPicker;
    this.endPicker = endPicker;
  }

  @Override
  public void onClick(View v) {
    // getCurrentHour returns 0 to 23 as an Integer that is unboxed here; for example, 22:30 to
    // 07:00 is saved as 22, 30, 7, 0.
    int startHour = startPicker.getCurrentHour();
    int startMinute = startPicker.getCurrentMinute();
    int endHour = endPicker.getCurrentHour();
    int endMinute = endPicker.getCurrentMinute();
    // The range is saved before the dialog closes, and the dialog is dismissed only if it exists.
    AppUtils.saveDisturbTime(startHour, startMinute, endHour, endMinute);
    if (activity.timeDialog != null) {
      activity.timeDialog.dismiss();
    }
  }
}
