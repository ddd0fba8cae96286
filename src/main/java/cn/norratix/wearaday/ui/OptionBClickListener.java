/*
 * Click handler that closes the ConfirmDialog it was built with and leaves all other state of the
 * settings screen untouched.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.ConfirmDialog;

class OptionBClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final ConfirmDialog helper;

    OptionBClickListener(SettingActivity activity,
                         ConfirmDialog helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.dismiss();
    }

}
