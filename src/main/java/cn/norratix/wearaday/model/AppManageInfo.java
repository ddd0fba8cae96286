/*
 * Describes one installed app for an app management list, built either from the platform package
 * manager on the device or from JSON. The platform constructor records the package name, label and
 * system flag. It sets only one of the two launch flags, chosen by isMobile. The JSON path fills
 * every field through setters. Both paths use -1 as the size when none is given.
 */
package cn.norratix.wearaday.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public class AppManageInfo {
    private boolean isLaunchable;
    private boolean isSystemApp; // 是否系统应用
    private boolean isWearLaunchable; // 对应的模式是否可以打开
    private String label;
    private long mobileSize; // 手机端预装的apk的大小
    private String packageName;
    private long wearSize; // 腕表端预装的apk大小
    private String icon; // app的icon图标

    public AppManageInfo(Context context, ApplicationInfo applicationInfo, Boolean isMobile) {
        // Sizes are never measured here, so a record made on the device keeps -1 for both.
        this.mobileSize = -1;
        this.wearSize = -1;
        this.isLaunchable = false;
        this.isWearLaunchable = false;
        PackageManager pm = context.getPackageManager();
        this.packageName = applicationInfo.packageName;
        // loadLabel returns the app's display label, falling back to the package name when the app
        // declares none.
        this.label = applicationInfo.loadLabel(pm).toString();
        // Bitwise test of the system flag: the app counts as a system app only when that bit is
        // set in flags.
        this.isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        // isMobile is a boxed Boolean, so passing null throws NullPointerException on unboxing. A
        // package counts as launchable when the package manager returns a launch intent for it,
        // and the flag for the other side stays false.
        if (isMobile) {
            this.isLaunchable = context.getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName) != null;
        } else {
            this.isWearLaunchable = context.getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName) != null;
        }
    }

    public AppManageInfo() {
    }

    public static AppManageInfo fromJson(JSONObject object) {
        // Uses the empty constructor, so every field starts at its Java default until the setters
        // below run.
        AppManageInfo appManageInfo = new AppManageInfo();
        appManageInfo.setLaunchable(object.optBoolean("isLaunchable", false));
        appManageInfo.setSystemApp(object.optBoolean("isSystemApp", false));
        appManageInfo.setWearLaunchable(object.optBoolean("isWearLaunchable", false));
        appManageInfo.setLabel(object.optString("label", ""));
        appManageInfo.setMobileSize(object.optLong("mobileSize", -1));
        appManageInfo.setPackageName(object.optString("packageName", ""));
        appManageInfo.setWearSize(object.optLong("wearSize", -1));
        appManageInfo.setIcon(object.optString("icon", ""));
        return appManageInfo;
    }

    public void setMobileSize(long mobileSize) {
        this.mobileSize = mobileSize;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLaunchable(boolean isLaunchable) {
        this.isLaunchable = isLaunchable;
    }

    public boolean isLaunchable() {
        return isLaunchable;
    }

    public void setWearSize(long wearSize) {
        this.wearSize = wearSize;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystemApp(boolean isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    public boolean isWearLaunchable() {
        return isWearLaunchable;
    }

    public String getLabel() {
        return label;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setWearLaunchable(boolean isWearLaunchable) {
        this.isWearLaunchable = isWearLaunchable;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The icon field is left out of this text.
     */
    @Override
    public String toString() {
        return "AppManageInfo{" +
                "isLaunchable=" + isLaunchable +
                ", isSystemApp=" + isSystemApp +
                ", isWearLaunchable=" + isWearLaunchable +
                ", label='" + label + '\'' +
                ", mobileSize=" + mobileSize +
                ", packageName='" + packageName + '\'' +
                ", wearSize=" + wearSize +
                '}';
    }
}
