/*
 * Compares the version code of the APK at MainActivity.apkPath with the activity's requiredVersion
 * when the dialog's confirm button is clicked.
 */
package cn.norratix.wearaday;

import android.app.Dialog;
import android.view.View;

import cn.norratix.wearaday.utils.AppInfoUtils;
import cn.norratix.wearaday.utils.AppUtils;

class ConfirmDialogClickListener implements View.OnClickListener {

		final MainActivity activity;
		final Dialog dialog;
		ConfirmDialogClickListener(MainActivity activity,Dialog dialog) {
			this.activity=activity;			
			this.dialog=dialog;
		}

		@Override
		public void onClick(View v) {
			int versionCode = AppInfoUtils.getApkVersionCode(activity,MainActivity.apkPath);
			// A negative code or any mismatch forces an update, dismisses the dialog and clears
			// the guide flag; only an exact match installs the APK.
			if (versionCode < 0 || versionCode != activity.requiredVersion) {
				activity.forceUpdateApp();
				dialog.dismiss();
				activity.saveGuideFlag(false);
			} else {
				AppUtils.installApk(activity, MainActivity.apkPath);
			}
		}

	}
