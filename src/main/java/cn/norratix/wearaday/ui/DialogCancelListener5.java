/*
 * Cancel listener that, when its dialog is cancelled, asks the held SettingActivity to dismiss the
 * managed dialog with id 0.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class DialogCancelListener5 implements
        DialogInterface.OnCancelListener {

    final SettingActivity activity;

    DialogCancelListener5(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissDialog(0);
    }

}
