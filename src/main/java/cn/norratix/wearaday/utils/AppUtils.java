/*
 * Static helpers shared across the app, grouped by section. Settings all live in one private
 * preferences file reached through getPreferences, and each app's notification and vibration
 * choices are stored as rows in two content provider tables. Store lookups read the lists kept in
 * AppData (activeDownloads, appInfoList, facers, localFaces), which parsers such as those of the
 * topic screens fill. The time helpers share two per-thread date formatters. The send methods only
 * broadcast intents, so each action string and extra key is the contract with whatever receiver
 * registers for it.
 */
package cn.norratix.wearaday.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.model.AppDownload;
import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.model.TripleText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * App-wide helpers: app packages and installs, the device's identity, the settings kept on the
 * phone (city, message count, quiet hours...), time formatting and the broadcasts the screens and
 * services listen for.
 */
public class AppUtils {
    /**
     * Every setting helper uses this one file; the Context parameters some of them take are not
     * used for it.
     */
    private static final String PREFS_NAME = "app_settings";
    /**
     * Rows are keyed by the pkg column; the helpers below delete a package's row before any
     * insert, so one call leaves at most one row for it.
     */
    private static final Uri LOCAL_APPS = Uri.parse("content://cn.norratix.wearaday.provider/local_apps");
    private static final Uri VIBRATION_APPS = Uri.parse("content://cn.norratix.wearaday.provider/vibration_apps");
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter from the holder;
     * dateTimeFormat reads date and time, dateFormat the date alone.
     */
    private static final ThreadLocal dateTimeFormat = new DateTimeFormatHolder();
    private static final ThreadLocal dateFormat = new DateFormatHolder();

    private static SharedPreferences getPreferences() {
        // Goes through the application, so it works from services and from code without a screen.
        return AppContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---- apps and installs ----

    public static void installApk(Context context, String path) {
        File file = new File(path);
        // A missing file is ignored without any message.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because the context may be a service or the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Where the store keeps the package of app id, e.g. "<external>/NORRATIX/store/apks/6.apk".
     */
    public static String getApkPath(int id) {
        // The directory string must end with a separator; for id 6 the result is that directory
        // followed by 6.apk.
        return AppStorage.getApkDirectory() + id + ".apk";
    }

    /**
     * 0 not installed, 1 an older version is installed, 2 the current version is installed.
     */
    public static int getUpdateStatus(int id) {
        AppItem item = AppData.getInstance().activeDownloads.findById(id);
        // An id with a PlayServicesChecker entry, or one the store list does not hold, is answered
        // by PlayServicesChecker instead.
        if (PlayServicesChecker.findEntryByType(id) == null && item != null) {
            // A store app: its listed version against the installed one.
            int installed = AppInfoUtils.getInstalledVersionCode(AppContext.getInstance(), item.getPackageName());
            // getInstalledVersionCode gives -1 when the package is absent. With version 20 listed,
            // installed 18 gives 1, installed 20 or 25 gives 2, and an absent package gives 0.
            return installed == -1 ? 0 : item.getVersionCode() > installed ? 1 : 2;
        }
        return PlayServicesChecker.getPlayServicesStatus(AppContext.getInstance(), id);
    }

    /**
     * True when the downloaded package of app id is at least the version the store lists, so it
     * is worth installing.
     */
    public static boolean shouldUpdateApp(Context context, int id) {
        return PlayServicesChecker.isOutdated(context, id);
    }

    /**
     * Whether the package of app id has been downloaded.
     */
    public static boolean isFaceFileExists(int id) {
        // Looks at the same path as getApkPath, so only a finished .apk counts, never a partial
        // .tmp.
        return new File(getApkPath(id)).exists();
    }

    /**
     * 2 while a download of the package was left unfinished, 1 when it is complete, 0 otherwise.
     */
    public static int formatDate(String apkName) {
        String path = AppStorage.getApkDirectory() + apkName;
        // The .tmp check comes first, so 2 wins even when an .apk of the same name is also there.
        // apkName has no extension: "6" checks 6.tmp, then 6.apk.
        if (new File(path + ".tmp").exists()) {
            return 2;
        }
        return new File(path + ".apk").exists() ? 1 : 0;
    }

    /**
     * The package name of app id, "" when the store has not listed it. 410 is this app.
     */
    public static String getAppPackageById(int id) {
        if (id == 410) {
            return AppContext.getInstance().getPackageName();
        }
        AppDownload entry = PlayServicesChecker.findEntryByType(id);
        // Lookup order: this app, then a PlayServicesChecker entry with a non-empty package, then
        // the store list.
        if (entry != null && !TextUtils.isEmpty(entry.getPackageName())) {
            return entry.getPackageName();
        }
        AppItem item = AppData.getInstance().activeDownloads.findById(id);
        if (item != null && item.getPackageName() != null) {
            return item.getPackageName();
        }
        // Empty rather than null, so callers test with TextUtils.isEmpty as launchAppIfReady does.
        return "";
    }

    /**
     * The label of an install status from getUpdateStatus.
     */
    public static String getCategoryName(Context context, int status) {
        switch (status) {
            case 1:
                return context.getString(R.string.update);
            case 2:
                return context.getString(R.string.installed);
            // 0 and any unknown status show as not installed.
            default:
                return context.getString(R.string.not_install);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 is enough here; the lookup throws NameNotFoundException when the package is
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the package came with the system image.
     */
    public static boolean isPreinstalledPackage(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // Tests the FLAG_SYSTEM bit of the package's flags; a missing package counts as not
            // preinstalled.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens app id when it is installed; false when it is not.
     */
    public static boolean launchAppIfReady(Context context, int id) {
        String packageName = getAppPackageById(id);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Null when the package is not installed or has no launcher activity, and both cases give
        // false.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The scanned installed app with this package name (or label), null when there is none.
     */
    public static AppInfo2 findAppByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // appInfoList holds the scanned installed apps. Labels are matched too, so an app whose
        // label equals the given text also counts, and the first match wins.
        ArrayList apps = AppData.getInstance().appInfoList;
        for (int i = 0; i < apps.size(); i++) {
            AppInfo2 app = (AppInfo2) apps.get(i);
            if (packageName.equals(app.getPackageName()) || packageName.equals(app.getLabel())) {
                return app;
            }
        }
        return null;
    }

    /**
     * Links each listed store app to its installed copy, if any. The package lookups go through
     * the application, since a list parsed in the background may outlive the screen passed in.
     */
    public static void updateAppStates(Context context) {
        // The passed context is replaced at once.
        context = AppContext.getInstance();
        ArrayList items = AppData.getInstance().activeDownloads.getItems();
        for (int i = 0; i < items.size(); i++) {
            AppItem item = (AppItem) items.get(i);
            AppInfo2 info = findAppByPackage(item.getPackageName());
            // An app missing from the scanned list but installed still gets a fresh AppInfo2 with
            // its package info and version code; its label and other fields stay unset.
            if (info == null && item.getPackageName() != null
                    && isPackageInstalled(context, item.getPackageName())) {
                info = new AppInfo2();
                info.setPackageName(item.getPackageName());
                try {
                    info.setPackageInfo(context.getPackageManager().getPackageInfo(item.getPackageName(), 0));
                    info.setVersionCode(info.getPackageInfo().versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package disappears between the two lookups, info keeps only the
                    // package name.
                    e.printStackTrace();
                }
            }
            // Set on every item, null included, so an app that was uninstalled loses its old link.
            item.setInfoRef(info);
        }
    }

    /**
     * Stores whether the notifications of an app are filtered: a checked app is written to the
     * blocked list the notification monitor reads, an unchecked one is taken out of it.
     */
    public static void updateAppInstallState(Context context, String packageName) {
        AppInfo2 app = findAppByPackage(packageName);
        if (app == null) {
            return;
        }
        // The delete runs first, so an unchecked app ends with no row and a checked one with
        // exactly the row inserted here, which carries its current vibration flag.
        context.getContentResolver().delete(LOCAL_APPS, "pkg=?", new String[]{app.getPackageName()});
        if (app.isChecked()) {
            context.getContentResolver().insert(LOCAL_APPS, toValues(app, true, app.isVibration()));
        }
    }

    /**
     * Stores whether an app's notifications vibrate, as its switch (the system flag) says.
     */
    public static void handleVibrationApp(Context context, String packageName) {
        AppInfo2 app = findAppByPackage(packageName);
        if (app == null) {
            return;
        }
        // The in-memory flag is overwritten from isSystem before it is stored, replacing whatever
        // vibration value the app held.
        app.setVibration(app.isSystem());
        context.getContentResolver().delete(VIBRATION_APPS, "pkg=?", new String[]{app.getPackageName()});
        if (app.isVibration()) {
            // The block column is copied from isBlocked so this row agrees with the app's filter
            // choice.
            context.getContentResolver().insert(VIBRATION_APPS, toValues(app, app.isBlocked(), true));
        }
    }

    private static ContentValues toValues(AppInfo2 app, boolean block, boolean vibration) {
        // Column names must match the provider's tables; both tables get the same columns.
        ContentValues values = new ContentValues();
        values.put("name", app.getLabel());
        values.put("pkg", app.getPackageName());
        values.put("verName", app.getVersionName());
        values.put("verCode", app.getVersionCode());
        values.put("block", block);
        values.put("vibration", vibration);
        values.put("size", app.getSize());
        return values;
    }

    /**
     * The apps that bring calls, messages and mail: the notification screen lists them first.
     */
    public static ArrayList<String> loadNotificationPackages(Context context) {
        ArrayList<String> packages = new ArrayList<String>();
        // The empty smsto: and mailto: addresses only select the scheme, so every SMS or mail app
        // that handles it answers.
        Intent[] intents = {new Intent(Intent.ACTION_DIAL),
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))};
        for (Intent intent : intents) {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : list) {
                // Each package appears once, in the order found: dialers, then SMS apps, then mail
                // apps.
                if (!packages.contains(info.activityInfo.packageName)) {
                    packages.add(info.activityInfo.packageName);
                }
            }
        }
        return packages;
    }

    /**
     * The local app last picked in the list.
     */
    public static void saveLocalAppRecord(Context context, int id) {
        // The context is not used; the id goes to the shared preferences file.
        getPreferences().edit().putInt("local_app_record", id).commit();
    }

    // ---- identity ----

    /**
     * The device's Android id; where there is none, an id made once for this install.
     */
    public static String getUniqueId(Context context) {
        // ANDROID_ID can be null or empty on some devices, hence the fallback.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = getPreferences().getString("unique_id", "");
        if (TextUtils.isEmpty(id)) {
            // A UUID without dashes, 32 hex characters, stored so later calls return the same id
            // until the app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            getPreferences().edit().putString("unique_id", id).commit();
        }
        return id;
    }

    public static String getWifiMacAddress(Context context) {
        // Asked of the application context; no Wi-Fi service or no connection info gives an empty
        // string.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * The wlan0 hardware address as the kernel reports it, "" when it cannot be read.
     */
    public static String readWlanMacAddress() {
        BufferedReader reader = null;
        try {
            // Only the first line is read, then trimmed.
            reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager or no active network counts as offline.
        return info != null && info.isConnected();
    }

    // ---- location ----

    public static String getCity() {
        return getPreferences().getString("city", "");
    }

    public static void saveCity(String city) {
        getPreferences().edit().putString("city", city).commit();
    }

    public static void saveLocationSuccess(boolean success) {
        getPreferences().edit().putBoolean("location_success", success).commit();
    }

    public static boolean isLocationSuccess() {
        return getPreferences().getBoolean("location_success", false);
    }

    public static void sendLocationChangeBroadcast(Context context, String city) {
        Intent intent = new Intent("com.action.location.change");
        intent.putExtra("city", city);
        context.sendBroadcast(intent);
    }

    public static void sendLocationRequest(Context context) {
        context.sendBroadcast(new Intent("com.action.location.request"));
    }

    /**
     * Starts the location service and asks it for a new fix.
     */
    public static void startLocationTracking(Context context) {
        // The service is named by a class name string, so this string must match the service's
        // class.
        context.startService(new Intent().setClassName(context, "cn.norratix.wearaday.service.LocationService"));
        // The success flag is reset before the request, so isLocationSuccess reads false until
        // something saves a new result.
        saveLocationSuccess(false);
        sendLocationRequest(context);
    }

    // ---- messages ----

    public static int getMessageCount() {
        return getPreferences().getInt("message_count", 0);
    }

    public static void saveMessageCount(int count) {
        getPreferences().edit().putInt("message_count", count).commit();
    }

    // ---- settings ----

    /**
     * The settings entry is marked new until it is opened.
     */
    public static void saveNewSetting(boolean isNew) {
        getPreferences().edit().putBoolean("new_setting", isNew).commit();
    }

    public static boolean isNewSettingEnabled() {
        // Defaults to true, so the entry counts as new until saveNewSetting(false) is called.
        return getPreferences().getBoolean("new_setting", true);
    }

    public static void saveWeatherEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("weather_enabled", enabled).commit();
    }

    public static void saveWeatherNotify(boolean enabled) {
        getPreferences().edit().putBoolean("weather_notify", enabled).commit();
    }

    public static void saveVibrationEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("vibration_enabled", enabled).commit();
    }

    public static void saveLauncherEnabled(boolean enabled) {
        getPreferences().edit().putBoolean("launcher_enabled", enabled).commit();
    }

    /**
     * Hours between weather updates.
     */
    public static int getWeatherUpdateFrequency() {
        // One hour when never set.
        return getPreferences().getInt("weather_frequency", 1);
    }

    public static void saveWeatherUpdateFrequency(int hours) {
        getPreferences().edit().putInt("weather_frequency", hours).commit();
    }

    public static void sendFrequencyChangeBroadcast(Context context, int hours) {
        Intent intent = new Intent("com.action.weather.frequency.cn");
        intent.putExtra("frequency", hours);
        context.sendBroadcast(intent);
    }

    public static void saveDisturbTime(int startHour, int startMinute, int endHour, int endMinute) {
        getPreferences().edit().putInt("disturb_start_hour", startHour)
                .putInt("disturb_start_minute", startMinute)
                .putInt("disturb_end_hour", endHour)
                .putInt("disturb_end_minute", endMinute).commit();
    }

    public static int getDisturbStartHour() {
        // Quiet hours default to 22:00 through 07:00.
        return getPreferences().getInt("disturb_start_hour", 22);
    }

    public static int getDisturbStartMinute() {
        return getPreferences().getInt("disturb_start_minute", 0);
    }

    public static int getDisturbEndHour() {
        return getPreferences().getInt("disturb_end_hour", 7);
    }

    public static int getDisturbEndMinute() {
        return getPreferences().getInt("disturb_end_minute", 0);
    }

    /**
     * Whether now falls in the quiet hours; they may run past midnight (22:00 to 07:00). Equal
     * start and end mean no quiet hours.
     */
    public static boolean isInDisturbTime() {
        Calendar now = Calendar.getInstance();
        // Times become minutes since midnight: 23:30 is 1410, the default start is 1320 and the
        // default end 420.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = getDisturbStartHour() * 60 + getDisturbStartMinute();
        int end = getDisturbEndHour() * 60 + getDisturbEndMinute();
        if (start == end) {
            return false;
        }
        if (start < end) {
            // Same-day range with an exclusive end: 13:00 to 14:00 holds 13:59 but not 14:00.
            return minute >= start && minute < end;
        }
        // Overnight range: 1410 >= 1320 is inside, 419 (06:59) < 420 is inside, and 720 (noon) is
        // outside.
        return minute >= start || minute < end;
    }

    public static void saveFaceType(Context context, String key, String value) {
        // The caller picks the key; the context is not used.
        getPreferences().edit().putString(key, value).commit();
    }

    public static String getFaceType(Context context, String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void saveWatchBrandPosition(Context context, int position) {
        getPreferences().edit().putInt("watch_brand_position", position).commit();
    }

    /**
     * The watch brand last picked, -1 when none was.
     */
    public static int getSelectedIndex(Context context) {
        return getPreferences().getInt("watch_brand_position", -1);
    }

    public static void saveRecordPauseTime() {
        getPreferences().edit().putLong("record_pause_time", System.currentTimeMillis()).commit();
    }

    public static void saveVpnStartTime() {
        getPreferences().edit().putLong("vpn_start_time", System.currentTimeMillis()).commit();
    }

    public static void saveVpnStopTime() {
        getPreferences().edit().putLong("vpn_stop_time", System.currentTimeMillis()).commit();
    }

    public static TripleText getFirstTimezone() {
        return getTimezone(1);
    }

    public static TripleText getSecondTimezone() {
        return getTimezone(2);
    }

    public static TripleText getThirdTimezone() {
        return getTimezone(3);
    }

    public static TripleText getFourthTimezone() {
        return getTimezone(4);
    }

    /**
     * World clock n: its city name, short zone name and zone id. Unset clocks show the phone's
     * own zone.
     */
    private static TripleText getTimezone(int index) {
        // Keys are timezone1 to timezone4. An id TimeZone does not know yields GMT.
        TimeZone zone = TimeZone.getTimeZone(getPreferences().getString("timezone" + index,
                TimeZone.getDefault().getID()));
        TripleText text = new TripleText();
        String id = zone.getID();
        // America/New_York becomes "New York"; an id without a slash, such as GMT, is kept whole
        // since lastIndexOf returns -1.
        text.setFirst(id.substring(id.lastIndexOf('/') + 1).replace('_', ' '));
        // false asks for the standard-time short name, even while daylight saving is in effect.
        text.setSecond(zone.getDisplayName(false, TimeZone.SHORT));
        text.setThird(id);
        return text;
    }

    // ---- time and number formatting ----

    /**
     * Reads the server's times, "2016-05-01T12:30:00" (with or without fractions and zone
     * suffix), "2016-05-01 12:30:00" or "2016-05-01". Null when the text is none of these.
     */
    public static Date parseIsoDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // After trimming, every T becomes a space, and anything past 19 characters (fractions,
        // zone) is cut, so "2016-05-01T12:30:00.123+08:00" reads as 12:30:00 in the phone's own
        // zone.
        String value = text.trim().replace('T', ' ');
        if (value.length() > 19) {
            value = value.substring(0, 19);
        }
        try {
            return ((SimpleDateFormat) dateTimeFormat.get()).parse(value);
        } catch (ParseException e) {
            try {
                // Reached by date-only text, which the date-time formatter rejects.
                return ((SimpleDateFormat) dateFormat.get()).parse(value);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * Now, in the form parseIsoDate reads.
     */
    public static String getCurrentTimeIso() {
        // Swaps the space back to T so the result matches the server's form.
        return ((SimpleDateFormat) dateTimeFormat.get()).format(new Date()).replace(' ', 'T');
    }

    /**
     * "just now", "5 minutes ago", "3 hours ago", "2 days ago" up to a week, then the date
     * ("2016-05-01"). Text that is no time is shown as it is.
     */
    public static String formatRelativeTime(Context context, String time) {
        Date date = parseIsoDate(time);
        if (date == null) {
            // Unreadable text comes back unchanged and null becomes an empty string; the other
            // formatters below do the same.
            return time == null ? "" : time;
        }
        String relative = relativeTime(context, date);
        // relativeTime gives null for future times and for times a week old or more.
        return relative != null ? relative : ((SimpleDateFormat) dateFormat.get()).format(date);
    }

    /**
     * As formatRelativeTime, but older times are written the way the phone's language writes
     * dates.
     */
    public static String formatRelativeTimeLocalized(Context context, String time) {
        Date date = parseIsoDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        String relative = relativeTime(context, date);
        return relative != null ? relative : android.text.format.DateFormat.getDateFormat(context).format(date);
    }

    /**
     * The time of a reply: relative within a week, else date and time ("2016-05-01 12:30").
     */
    public static String formatReplyTime(Context context, String time) {
        Date date = parseIsoDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        String relative = relativeTime(context, date);
        // formatTime parses the string a second time.
        return relative != null ? relative : formatTime(context, time);
    }

    /**
     * Date and time to the minute, "2016-05-01 12:30".
     */
    public static String formatTime(Context context, String time) {
        Date date = parseIsoDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        String text = ((SimpleDateFormat) dateTimeFormat.get()).format(date);
        // Drops the seconds: "2016-05-01 12:30:00" becomes "2016-05-01 12:30".
        return text.substring(0, 16);
    }

    private static String relativeTime(Context context, Date date) {
        // Whole seconds, rounded down; a time ahead of the phone's clock gives a negative value.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        // Future times get no relative text, so callers show the date instead.
        if (seconds < 0) {
            return null;
        }
        if (seconds < 60) {
            return context.getString(R.string.time_just_now);
        }
        if (seconds < 3600) {
            // The count both picks the plural form and fills it: 150 s gives 2 minutes, 3599 s
            // gives 59.
            return context.getResources().getQuantityString(R.plurals.time_minutes_ago, (int) (seconds / 60), (int) (seconds / 60));
        }
        if (seconds < 86400) {
            return context.getResources().getQuantityString(R.plurals.time_hours_ago, (int) (seconds / 3600), (int) (seconds / 3600));
        }
        // Up to 604799 s, which is 6 days; from 7 days on the caller's date form is used.
        if (seconds < 7 * 86400) {
            return context.getResources().getQuantityString(R.plurals.time_days_ago, (int) (seconds / 86400), (int) (seconds / 86400));
        }
        return null;
    }

    /**
     * A price without needless decimals: 3 gives "3", 2.5 gives "2.50".
     */
    public static String formatNumber(double number) {
        // 3.0 equals its floor and prints as 3; the long cast assumes the value fits in a long.
        if (number == Math.floor(number)) {
            return String.valueOf((long) number);
        }
        // Formats with the default locale, so some languages print 2,50.
        return String.format("%.2f", number);
    }

    /**
     * Shows a face's download count (in ten-thousands past 9999) and its price, or "free".
     */
    public static void bindStats(int downloads, TextView countView, TextView priceView, Context context, double price) {
        if (downloads >= 10000) {
            // 12345 downloads give 1.2345, printed as 1.2 plus the ten-thousand unit; the
            // separator follows the default locale here too.
            countView.setText(String.format("%.1f", downloads / 10000.0) + context.getString(R.string.watch_detail_download_num_unit_myriabit));
        } else {
            countView.setText(downloads + context.getString(R.string.watch_detail_download_num_unit));
        }
        // A zero or negative price shows as free.
        priceView.setText(price > 0 ? formatNumber(price) : context.getString(R.string.detail_base_price_free));
    }

    /**
     * Re-reads text that was decoded as ISO-8859-1 (as media tags often are) in charset.
     */
    public static String convertEncoding(String text, String charset) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            // ISO-8859-1 decoding only yields chars up to 0xFF, so a larger one means the text is
            // already properly decoded.
            if (text.charAt(i) > 0xFF) {
                return text;
            }
        }
        try {
            // Each char maps back to its original byte, and those bytes are decoded again in
            // charset.
            return new String(text.getBytes("ISO-8859-1"), charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name leaves the text unchanged.
            return text;
        }
    }

    // ---- lookups ----

    public static Facer findFaceById(int id) {
        return findFacer(AppData.getInstance().facers, id);
    }

    /**
     * A face the user keeps on the phone.
     */
    public static Facer findWatchById(int id) {
        return findFacer(AppData.getInstance().localFaces, id);
    }

    private static Facer findFacer(List list, int id) {
        for (int i = 0; i < list.size(); i++) {
            Facer facer = (Facer) list.get(i);
            // Null entries are skipped; the first match wins, and null comes back when none
            // matches.
            if (facer != null && facer.getId() == id) {
                return facer;
            }
        }
        return null;
    }

    /**
     * A special topic from the home data.
     */
    public static TopicInfo findTopicById(int id) {
        // Searches the home data's special topics; TopicAppActivity and TopicFaceActivity take
        // their titles from the result.
        ArrayList topics = AppData.sharedModel.getSpecialTopics();
        for (int i = 0; i < topics.size(); i++) {
            TopicInfo topic = (TopicInfo) topics.get(i);
            if (topic.getId() == id) {
                return topic;
            }
        }
        return null;
    }

    // ---- account broadcasts ----

    public static void sendLoginSuccessBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.login.success.cn"));
    }

    public static void sendSaveExitBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.save.exit.user.cn"));
    }

    public static void sendLoadDataBroadcast(Context context) {
        context.sendBroadcast(new Intent("cn.action.load.data"));
    }

    public static void sendUploadPhotoBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.upload.photo"));
    }

    public static void sendNicknameUpdateBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.update.nickname.success.cn"));
    }

    public static void sendUpdateCommunityBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.update_community.cn"));
    }

    public static void sendPrivateLetter(Context context, String action, PrivateLetter letter) {
        Intent intent = new Intent(action);
        // Receivers read the letter from the privateLetter extra; the caller chooses the action.
        intent.putExtra("privateLetter", letter);
        context.sendBroadcast(intent);
    }

    /**
     * Opens the QQ group with this key in the QQ app; false when QQ is not installed.
     */
    public static boolean openQqQrCode(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the scheme.
            return false;
        }
    }

    // ---- watch and service broadcasts ----

    public static void sendGoogleAppDownloadBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.google.app.download"));
    }

    public static void sendGoogleAppInstallBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.google.app.install"));
    }

    public static void sendGoogleAppFinishBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.google.app.finish"));
    }

    /**
     * Asks the watch for its health records.
     */
    public static void sendHealthFromWearBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.action.health.fetch.cn"));
    }

    /**
     * Hands the health settings from the server on to the watch.
     */
    public static void sendHealthSettingBroadcast(Context context, String json) {
        Intent intent = new Intent("com.action.health.setting.cn");
        intent.putExtra("health", json);
        context.sendBroadcast(intent);
    }

    public static void sendMusicSyncBroadcast(Context context, String path) {
        Intent intent = new Intent("com.action.sync.music");
        intent.putExtra("path", path);
        context.sendBroadcast(intent);
    }

    public static void sendWatchItemAdded(Context context, Serializable item) {
        Intent intent = new Intent("cn.norratix.wearaday.watchitem.added");
        intent.putExtra("data", item);
        context.sendBroadcast(intent);
    }

    public static void sendImageWatchItemAdded(Context context, String path, String compressPath, Serializable item) {
        Intent intent = new Intent("cn.norratix.wearaday.image.watchitem.added");
        intent.putExtra("data", item);
        intent.putExtra("path", path);
        intent.putExtra("compress", compressPath);
        context.sendBroadcast(intent);
    }

    /**
     * Asks for face faceId to be sent to the watch.
     */
    public static void sendFaceSyncBroadcast(Context context, int faceId) {
        // Only broadcasts the request; SyncResultReceiver handles the acknowledgement and failure
        // actions that answer a sent face.
        sendFaceBroadcast(context, "com.action.face.sync.cn", faceId);
    }

    // ---- face and collection broadcasts ----

    public static void sendFaceDeleteBroadcast(Context context, int faceId, boolean fromDetail) {
        // TopicFaceActivity registers FaceActionReceiver3 for this action and for the two zip
        // download actions below.
        Intent intent = new Intent("com.action.face.delete.cn");
        intent.putExtra("faceId", faceId);
        intent.putExtra("fromDetail", fromDetail);
        context.sendBroadcast(intent);
    }

    public static void sendFaceDownloadBroadcast(Context context, int faceId, boolean fromDetail) {
        // This plain download action is not in TopicFaceActivity's filter, unlike the zip one.
        Intent intent = new Intent("com.action.face.download.cn");
        intent.putExtra("faceId", faceId);
        intent.putExtra("fromDetail", fromDetail);
        context.sendBroadcast(intent);
    }

    public static void sendFaceDownloadZipBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "com.action.face.download.zip.cn", faceId);
    }

    public static void sendDownloadNotifyBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "com.action.face.download.zip.notify.cn", faceId);
    }

    public static void sendAddCollectBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.add.collect", faceId);
    }

    public static void sendCollectDeleteBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.collect.delete", faceId);
    }

    public static void sendCollectDeleteMainBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.collect.delete.main", faceId);
    }

    public static void sendCollectDownloadBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.collect.face.download.zip", faceId);
    }

    public static void sendCollectLocalDeleteMainBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.collect.local.delete.main", faceId);
    }

    public static void sendCollectLocalDeleteUpdateBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.collect.local.delete.update", faceId);
    }

    public static void sendLocalWatchDeleteBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.local.watch.delete", faceId);
    }

    public static void sendDeleteDetailBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.delete_detail", faceId);
    }

    public static void sendBroadcastUpdateBroadcast(Context context, int faceId) {
        sendFaceBroadcast(context, "cn.action.broadcast_update", faceId);
    }

    public static void sendCollectCategoryBroadcast(Context context, int categoryId) {
        // The category id travels under the faceId key.
        sendFaceBroadcast(context, "cn.action.collect.category", categoryId);
    }

    /**
     * DIY faces have String ids, so receivers must read a String extra rather than an int.
     */
    public static void sendDiyDeleteBroadcast(Context context, String faceId) {
        Intent intent = new Intent("com.action.diy.watch.face.delete.cn");
        intent.putExtra("faceId", faceId);
        context.sendBroadcast(intent);
    }

    public static void sendDiyDownloadBroadcast(Context context, String faceId) {
        Intent intent = new Intent("com.action.diy.watch.face.download.zip.cn");
        intent.putExtra("faceId", faceId);
        context.sendBroadcast(intent);
    }

    /**
     * Every int-id face broadcast above comes through here, always under the faceId key.
     */
    public static void sendFaceBroadcast(Context context, String action, int faceId) {
        Intent intent = new Intent(action);
        intent.putExtra("faceId", faceId);
        context.sendBroadcast(intent);
    }
}
