/*
 * Click handler that asks the SettingActivity to show its option dialog; the click does nothing
 * else.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class ShowSettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ShowSettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOptionDialog();
    }

}
