/*
 * Static checks that compare app versions with the server entries in AppData's download list,
 * matched by app id through findEntryByType. They also test whether the Google Play services
 * package is preinstalled. A version code of -1 stands for unknown or not installed.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.AppDownload;

public class PlayServicesChecker {

    private static PlayServicesChecker instance = new PlayServicesChecker();
    private String gmsPackage = "com.google.android.gms";
    private static boolean initialized = false;

    private static String installerPackage = "com.muzhiwan.gsfinstaller";

    private PlayServicesChecker() {
    }

    /**
     * @return 0 if unknown or not installed, 1 if the installed version is older, 2 otherwise
     */
    public static int getPlayServicesStatus(Context context, int type) {
        if (context == null) {
            return 0;
        }
        AppDownload adt = findEntryByType(type);
        if (adt == null) {
            return 0;
        }

        // Any package name that contains the Play services package name is collapsed to that name
        // before the installed version is read.
        String pkg = AppUtils.getAppPackageById(type);
        if (pkg != null && pkg.contains("com.google.android.gms")) {
            pkg = "com.google.android.gms";
        }

        int versionCode = AppInfoUtils.getInstalledVersionCode(context, pkg);
        // app not installed
        if (versionCode == -1) {
            return 0;
        }

        // For example, a server version of 200 against an installed 150 gives 1, and an installed
        // 200 or newer gives 2.
        if (adt.getVersionCode() > versionCode) {
            return 1;
        }else {
            return 2;
        }
    }


    /**
     * Scans downloadEntries in order and returns the first entry whose app id equals type, or
     * null.
     */
    public static AppDownload findEntryByType(int type) {
        for (int i = 0; i < AppData.getInstance().downloadEntries.size(); i++) {
            if (((AppDownload) AppData.getInstance().downloadEntries.get(i))
                    .getAppId() == type) {
                return (AppDownload) AppData.getInstance().downloadEntries.get(i);
            }
        }
        return null;
    }

    /**
     * Returns true when AppUtils does not report the Play services package as preinstalled. A null
     * context gives false.
     */
    public static boolean isGmsMissing(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean preinstalledInCountry = AppUtils.isPreinstalledPackage(pm,"com.google.android.gms");
        if(!preinstalledInCountry)
            return true;
        return false;
    }

    /**
     * Returns true when the downloaded APK is at least as new as the server entry, or when there
     * is no server entry but the APK's version can be read. For example, local 10 against server
     * 12 gives false, local 12 against 12 gives true, and no APK gives false.
     */
    public static boolean isOutdated(Context context, int appId) {
        String apkPath = AppUtils.getApkPath(appId);
        AppDownload appEntry = null;
        if (AppData.getInstance().downloadEntries != null)
            appEntry = findEntryByType(appId);

        int serverVersion = -1;
        if (appEntry != null)
            serverVersion = appEntry.getVersionCode();

        int localVersion = -1;
        if (apkPath != null) {
            localVersion = AppInfoUtils.getApkVersionCode(context, apkPath);
        }

        if (-1 != localVersion && -1 != serverVersion) {
            return !(localVersion < serverVersion);
        } else {
            return -1 == serverVersion && -1 != localVersion;
        }
    }
}
