package cn.norratix.wearaday.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * Holds details of one installed package; callers fill every field. packageInfo stays null and
 * level stays 1 until set. setIcon keeps the Drawable reference it is given.
 */
public class AppInfo2 extends BaseItem {
    String packageName;
    String label;
    int versionCode;
    long installTime;
    boolean system;
    Drawable icon;
    boolean checked;
    PackageInfo packageInfo = null;
    private int level = 1;

    public AppInfo2() {
    }

    public String getLabel() {
        return this.label;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public long getInstallTime() {
        return this.installTime;
    }

    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isSystem() {
        return this.system;
    }
}
