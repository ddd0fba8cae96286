/*
 * Click handler that dismisses the Dialog passed at construction; the click acts only on that
 * dialog, not on the stored SettingActivity.
 */
package cn.norratix.wearaday.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(SettingActivity activity,
                               Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
