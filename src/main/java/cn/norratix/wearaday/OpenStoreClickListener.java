/*
 * Dialog button listener that dismisses the dialog, then installs the APK at MainActivity.apkPath
 * using the activity as context.
 */
package cn.norratix.wearaday;

import android.content.DialogInterface;

import cn.norratix.wearaday.utils.AppUtils;

class OpenStoreClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	OpenStoreClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppUtils.installApk(this.activity, MainActivity.apkPath);
	}
}
