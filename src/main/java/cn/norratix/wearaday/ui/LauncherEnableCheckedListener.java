/*
 * Switch listener that saves the launcher-enabled setting locally and also passes it on through
 * sendSwitchSetting on the path /launcher_enable_cn.
 */
package cn.norratix.wearaday.ui;

import android.widget.CompoundButton;

import cn.norratix.wearaday.utils.AppUtils;

class LauncherEnableCheckedListener implements
        CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    LauncherEnableCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    // a checked switch turns the launcher off
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The local save and the sent value both use the same inverted flag, so the two can never
        // disagree.
        AppUtils.saveLauncherEnabled(!isChecked);
        SettingActivity.sendSwitchSetting(activity, "/launcher_enable_cn",
                "key_launcher_enable", !isChecked);
    }

}
