/*
 * Click handler whose only action is to ask the SettingActivity to show its launcher dialog.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class LauncherDialogClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LauncherDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLauncherDialog();

    }

}
