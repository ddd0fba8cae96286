/*
 * Confirm handler that either downloads the APK again or installs it, chosen by comparing the
 * version code AppInfoUtils reports with the activity's requiredVersion.
 */
package cn.norratix.wearaday.ui;

import android.app.Dialog;
import android.view.View;

import cn.norratix.wearaday.utils.AppInfoUtils;
import cn.norratix.wearaday.utils.AppUtils;

class ConfirmDialogClickListener implements
        View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    ConfirmDialogClickListener(SettingActivity activity,
                               Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int versionCode = AppInfoUtils.getApkVersionCode(
                activity, activity.packageName);
        // A negative code, or any code other than requiredVersion, leads to a download; for
        // example, 3 against a required 4 downloads, and 4 against 4 installs.
        if (versionCode < 0
                || versionCode != activity.requiredVersion) {
            // Only the download path closes the dialog and calls applyOption with false; the
            // install path leaves the dialog open.
            activity.downloadApk();
            dialog.dismiss();
            SettingActivity.applyOption(activity, false);
        } else {
            AppUtils.installApk(activity, activity.packageName);
        }
    }

}
