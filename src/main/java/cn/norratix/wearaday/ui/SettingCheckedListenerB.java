/*
 * Switch listener that passes the new checked state directly to AppUtils.saveWeatherNotify each
 * time the switch changes.
 */
package cn.norratix.wearaday.ui;

import android.widget.CompoundButton;

import cn.norratix.wearaday.utils.AppUtils;

class SettingCheckedListenerB implements
        CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckedListenerB(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.saveWeatherNotify(isChecked);
    }

}
