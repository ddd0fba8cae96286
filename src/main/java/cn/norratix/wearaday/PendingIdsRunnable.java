/*
 * Runnable that checks the app ids from its array in order and may install one APK for the id it
 * stops at. It installs only when the face file for that id exists, shouldUpdateApp agrees and
 * getApkPath returns a path.
 */
package cn.norratix.wearaday;

import cn.norratix.wearaday.utils.AppUtils;

class PendingIdsRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    final int[] appIds;

    PendingIdsRunnable(NavigationDrawerFragment navigationDrawerFragment, int[] iArr) {
        this.fragment = navigationDrawerFragment;
        this.appIds = iArr;
    }

    @Override
    public void run() {
        // Handles only the first id whose status is not 2
        for (int appId : this.appIds) {
            if (AppUtils.getUpdateStatus(appId) != 2) {
                if (AppUtils.isFaceFileExists(appId) && AppUtils.shouldUpdateApp(this.fragment.appContext, appId)) {
                    String apkPath = AppUtils.getApkPath(appId);
                    if (apkPath != null) {
                        AppUtils.installApk(this.fragment.appContext, apkPath);
                    }
                }
                // The loop ends here whether or not an install started, so later ids in the array
                // are left untouched.
                return;
            }
        }
    }
}
