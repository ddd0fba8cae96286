/*
 * Task that installs the APK saved for the activity's appItem, at the APK directory plus the item
 * id plus '.apk'; it does nothing when that file is absent.
 */
package cn.norratix.wearaday.ui;

import java.io.File;

import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.utils.AppUtils;

class InstallApkRunnable implements Runnable {

    final SettingActivity activity;

    InstallApkRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = AppStorage.getApkDirectory() + activity.appItem.getId() + ".apk";
        File file = new File(path);
        if (file.exists()) {
            AppUtils.installApk(activity.context, path);
        }

    }

}
