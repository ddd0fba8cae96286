/*
 * Reads this app's version name and code into static fields. Each load call builds a new instance,
 * stores it in instance and returns it, but the values live in the static fields. They are
 * therefore shared, and if the lookup fails they keep their previous values (null and 0 at first).
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionInfo {
    public static VersionInfo instance;
    public static int versionCode;
    public static String versionName;

    static {
        VersionInfo.instance = null;
    }

    public VersionInfo() {
        super();
    }

    public static VersionInfo load(Context context) {
        VersionInfo versionInfo = new VersionInfo();
        VersionInfo.instance = versionInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            VersionInfo.versionName = packageInfo.versionName;
            VersionInfo.versionCode = packageInfo.versionCode;
        }
        catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return VersionInfo.instance;
    }
}
