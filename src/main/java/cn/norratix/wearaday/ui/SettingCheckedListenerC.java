/*
 * Switch listener that stores the vibration setting through AppUtils.saveVibrationEnabled, where
 * checked means vibration is enabled.
 */
package cn.norratix.wearaday.ui;

import android.widget.CompoundButton;

import cn.norratix.wearaday.utils.AppUtils;

class SettingCheckedListenerC implements
        CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckedListenerC(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.saveVibrationEnabled(isChecked);
    }

}
