/*
 * Click handler that opens the SettingActivity's managed dialog with id 0 through showDialog.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ShowDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(0);
    }

}
