/*
 * Reads version code, version name, package name, icon and label, either from an APK file on disk
 * or from an installed package, and returns them as a five-slot list in that order. Small helpers
 * pull out just the code (slot 0) or the name (slot 1). The class also launches an app by package,
 * turns a byte count into a KB or MB string, and reads the calling app's own version name. No
 * method keeps state, and apkDirectory is the only shared value.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppInfoUtils {
    /**
     * Built once, when the class loads, from the external storage root; it ends in a slash so a
     * file name can be appended directly.
     */
    public static final String apkDirectory;

    static {
        apkDirectory = Environment.getExternalStorageDirectory() + "/NORRATIX/WEARSTORE/APKS/";
    }

    public AppInfoUtils() {
    }

    // Returns [versionCode, versionName, packageName, icon, label] of an APK file, or null
    public static List getApkInfo(Context context, String apkPath) {
        List info = null;
        // A null, empty or missing path returns null without touching the PackageManager.
        if(apkPath == null || TextUtils.isEmpty(((CharSequence) apkPath)) || !new File(apkPath).exists()) {
            return info;
        }

        PackageManager packageManager = context.getPackageManager();
        // This is null when the file cannot be parsed as a package, and the method then returns
        // null as well.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if(packageInfo != null) {
            info = new ArrayList();
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing both source fields at the archive lets loadIcon and loadLabel read
            // resources from the uninstalled file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            int versionCode = packageInfo.versionCode;
            String packageName = appInfo.packageName;
            Drawable icon = appInfo.loadIcon(packageManager);
            String label = appInfo.loadLabel(packageManager).toString();
            info.add(versionCode);
            info.add(packageInfo.versionName);
            info.add(packageName);
            // Indices 3 and 4 equal the list's size at that moment, so these calls append just as
            // add(Object) would.
            info.add(3, icon);
            info.add(4, label);
        }

        return info;
    }

    public static int getApkVersionCode(Context context, String apkPath) {
        int versionCode = -1;
        List info = AppInfoUtils.getApkInfo(context, apkPath);
        // -1 means there was no readable APK; slot 0 holds a boxed Integer, so toString followed
        // by parseInt gets the number back.
        if(info != null && info.size() > 0) {
            versionCode = Integer.parseInt(info.get(0).toString());
        }

        return versionCode;
    }

    public static String getApkVersionName(Context context, String apkPath) {
        // Stays null when getApkInfo returns no list.
        String versionName = null;
        List info = AppInfoUtils.getApkInfo(context, apkPath);
        if(info != null && info.size() > 0) {
            versionName = info.get(1).toString();
        }

        return versionName;
    }

    // Returns [versionCode, versionName, packageName, icon, label] of an installed app, or null
    public static List getInstalledAppInfo(Context context, String packageName) {
        List info = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if(packageInfo == null) {
                return null;
            }

            info = new ArrayList();
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            int versionCode = packageInfo.versionCode;
            String label = packageManager.getApplicationLabel(appInfo).toString();
            String appPackageName = appInfo.packageName;
            Drawable icon = packageManager.getApplicationIcon(appInfo);
            info.add(versionCode);
            info.add(packageInfo.versionName);
            info.add(appPackageName);
            info.add(icon);
            info.add(label);
            return info;
        }
        catch(PackageManager.NameNotFoundException e) {
            return null;
        }
        catch(Throwable e) {
            // Any other failure returns whatever info holds: null if it happened before the list
            // was created, or an empty list if it happened while loading the label or icon,
            // because every add runs after those loads.
            return info;
        }
    }

    public static int getInstalledVersionCode(Context context, String packageName) {
        int versionCode = -1;
        List info = AppInfoUtils.getInstalledAppInfo(context, packageName);
        // The size check covers the empty-list case above, which then yields -1, the same as an
        // unknown package.
        if(info != null && info.size() > 0) {
            versionCode = Integer.parseInt(info.get(0).toString());
        }

        return versionCode;
    }

    public static void launchApp(Context context, String packageName) {
        // A missing launch intent or a failed start is only printed, and the caller gets no
        // signal.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatSize(long size){
        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormat df2 = new DecimalFormat("0");
        String ft;
        float f;
        // Zero or negative sizes give "0.0MB".
        if (size <= 0) {
            ft = "MB";
            ft = df.format(0) + ft;
        }else {
            // size/1024 is integer division done before widening to float, so KB values are whole
            // numbers. For example, 1536000 bytes gives 1500, shown as "1500KB"; because that is
            // above 1024 it becomes 1.46…, shown as "1.5MB". 500 bytes gives "0KB", and exactly
            // 1048576 bytes stays "1024KB".
            f = size/1024;
            ft = "KB";
            ft = df2.format(f) + ft;
            if(f>1024){
                f = f/1024;
                ft = "MB";
                ft = df.format(f) + ft;
            }
        }
        return ft;
    }

    public static String getVersionName(Context context){
        // Returns "" when the context is null or the lookup fails.
        String versionName = "";
        if(context!=null){
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            }
            catch(PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }

        }
        return versionName;
    }

}
