/*
 * Confirm handler of the screen-on dialog. Mode 2 takes a custom number from the EditText, checks
 * it, saves it and sends it; any other mode saves the mode and sends its preset from
 * screenOnTimes. Each failed check shows a toast and returns early, so the dialog stays open for
 * correction.
 */
package cn.norratix.wearaday.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class ScreenOnTimeClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final EditText input;
    final SharedPreferences preferences;

    ScreenOnTimeClickListener(SettingActivity activity,
                              EditText input, SharedPreferences preferences) {
        this.activity = activity;
        this.input = input;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {

        String text = input.getText().toString().trim();
        if (activity.screenOnMode == 2) {
            if (!SettingActivity.isValidScreenOnInput(activity,
                    text)) {
                ToastUtils.showToast(activity,
                        activity.getString(R.string.on_danger_input));
                return;
            }

            // parseInt throws on non-numeric text, so isValidScreenOnInput has to reject such text
            // before this line.
            Integer time = Integer.parseInt(text);
            // The accepted range is 6 to 100 inclusive: 5 and 101 are rejected, while 6 and 100
            // pass.
            if (time <= 5 || time > 100) {
                ToastUtils.showToast(activity,
                        activity.getString(R.string.on_danger_time));
                return;
            }

            SharedPreferences.Editor editor = preferences
                    .edit();
            // The preference stores the mode 2, not the typed number; the number itself goes to
            // WatchFaceFiles.setScreenOnTime.
            editor.putInt("screen_on_time", 2);
            editor.commit();
            WatchFaceFiles.setScreenOnTime(
                    text, activity);
            SettingActivity.sendSettingChange(
                    activity, "/screen_on_mode",
                    "screen_on_time_out", time);
        } else {

            SharedPreferences.Editor editor = preferences
                    .edit();
            editor.putInt("screen_on_time", activity.screenOnMode);
            editor.commit();
            // screenOnTimes is indexed by the mode, so it needs an entry for every mode that
            // reaches this branch.
            SettingActivity.sendSettingChange(
                    activity,
                    "/screen_on_mode",
                    "screen_on_time_out",
                    activity.screenOnTimes[activity.screenOnMode]);
        }
        activity.screenOnDialog.dismiss();
    }

}
