/*
 * Click handler that closes the SettingActivity's screenOnDialog, which must already be set when
 * the click arrives.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {

    final SettingActivity activity;

    DismissClickListener3(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.screenOnDialog.dismiss();
    }

}
