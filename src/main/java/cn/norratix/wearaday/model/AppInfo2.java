/*
 * Carries one installed app's details for list screens: package name, label, version code and
 * name, install time, size, icon and PackageInfo, plus per-app flags for checked, system, blocked
 * and vibration, a level and a type. Each field is written by a setter and read back unchanged by
 * its getter; the class derives nothing itself.
 */
package cn.norratix.wearaday.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class AppInfo2 extends BaseItem {
    String packageName;
    String label;
    int versionCode;
    long installTime;
    boolean system;
    Drawable icon;
    boolean checked;
    /**
     * Null until setPackageInfo is called, so code reading getPackageInfo must allow for null.
     */
    PackageInfo packageInfo = null;
    /**
     * Starts at 1 and changes only through setLevel.
     */
    private int level = 1;
    String versionName;
    long size;
    boolean blocked;
    boolean vibration;
    /**
     * 2 for the apps the notification screen lists first (calls, messages, mail), 1 for the rest.
     */
    int type = 1;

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

    /**
     * Writes the same label field as setLabel, so whichever of the two runs last decides what
     * getLabel returns.
     */
    public void setName(String name) {
        this.label = name;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isVibration() {
        return this.vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public int getType() {
        return this.type;
    }

    /**
     * The only writer of type; getType returns what was passed here, or 1 if it was never called.
     */
    public void setNotifyState(int type) {
        this.type = type;
    }
}
