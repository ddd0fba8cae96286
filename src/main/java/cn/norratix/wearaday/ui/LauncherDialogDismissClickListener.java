/*
 * Click handler that closes the SettingActivity's launcherDialog, which must already exist when
 * the click arrives.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class LauncherDialogDismissClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LauncherDialogDismissClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launcherDialog.dismiss();
    }

}
