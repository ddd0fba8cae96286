/*
 * Click handler that opens the system accessibility settings screen through an implicit intent,
 * which it starts from the held SettingActivity.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

class AccessibilitySettingsClickListener implements
        View.OnClickListener {

    final SettingActivity activity;

    AccessibilitySettingsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivity(intent);
    }

}
