/*
 * Static device fields copied from android.os.Build by load. Until load runs, the string fields
 * are null and releaseVersionCode is 0.
 */
package cn.norratix.wearaday.utils.device;

import android.content.Context;
import android.os.Build;

/**
 * The phone's make and system, sent with feedback and posts so that a report says where it came
 * from. The fields are static and filled by load.
 */
public class AppConfig {
    public static String brand;
    public static String model;
    public static String manufacturer;
    /**
     * The system build, e.g. "LMY47V".
     */
    public static String buildVersion;
    /**
     * The Android release, e.g. "5.1".
     */
    public static String releaseVersion;
    /**
     * osVersion, osRelease and releaseVersion all hold the same Build.VERSION.RELEASE value.
     */
    public static String osVersion;
    public static String osRelease;
    public static int releaseVersionCode;
    public static String sdkVersion;

    public AppConfig() {
    }

    public static void load(Context context) {
        brand = Build.BRAND;
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        buildVersion = Build.DISPLAY;
        releaseVersion = Build.VERSION.RELEASE;
        osVersion = Build.VERSION.RELEASE;
        osRelease = Build.VERSION.RELEASE;
        releaseVersionCode = Build.VERSION.SDK_INT;
        // The API level as text, e.g. "22"; releaseVersionCode holds the same number as an int.
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
    }
}
