/*
 * Switch listener that saves the weather setting through AppUtils.saveWeatherEnabled with the
 * switch's new state as given, not inverted.
 */
package cn.norratix.wearaday.ui;

import android.widget.CompoundButton;

import cn.norratix.wearaday.utils.AppUtils;

class SettingCheckedListenerA implements
        CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckedListenerA(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.saveWeatherEnabled(isChecked);
    }

}
