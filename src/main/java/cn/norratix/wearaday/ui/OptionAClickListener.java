/*
 * Click handler that shows the ConfirmDialog passed at construction; OptionBClickListener is the
 * counterpart that dismisses such a dialog.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.ConfirmDialog;

class OptionAClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final ConfirmDialog helper;

    OptionAClickListener(SettingActivity activity,
                         ConfirmDialog helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.show();
    }

}
