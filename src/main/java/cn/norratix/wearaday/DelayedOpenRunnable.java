/*
 * Runnable that installs the APK at MainActivity.apkPath, using the activity's context2, when it
 * runs.
 */
package cn.norratix.wearaday;

import cn.norratix.wearaday.utils.AppUtils;

class DelayedOpenRunnable implements Runnable {
	final MainActivity activity;

	DelayedOpenRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		AppUtils.installApk(this.activity.context2, MainActivity.apkPath);
	}
}
