/*
 * Click handler that asks the SettingActivity to show its update dialog and does nothing more.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class UpdateDialogClickListener implements View.OnClickListener {

    final SettingActivity activity;

    UpdateDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showUpdateDialog();
    }

}
