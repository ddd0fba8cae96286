/*
 * Reads and writes the user's details in a private SharedPreferences file, and checks the format
 * of email addresses and mobile numbers. Every write commits synchronously, so the value is on
 * disk when putString returns.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The signed-in user's details (userid, nickname, email, emailhistory, headpic, mobile, gender,
 * username), kept in one preferences file. Signing out stores blank strings.
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "user_info";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Eleven digits, starting with 1 and then a digit from 3 to 9: "13812345678" matches,
     * "12812345678" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes on the calling thread and blocks until the write is done, unlike apply.
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * A user is signed in while a user id is stored.
     */
    public static boolean isLoggedIn(Context context) {
        // Only an empty id counts as signed out, so the blank string stored at sign-out gives
        // false.
        return !TextUtils.isEmpty(getString(context, "userid", ""));
    }

    /**
     * 0 when nobody is signed in.
     */
    public static int getUserId(Context context) {
        try {
            // After sign-out the stored "" is not a number, so parseInt throws and 0 is returned;
            // the default "0" covers a missing key.
            return Integer.parseInt(getString(context, "userid", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getNickname(Context context) {
        return getString(context, "nickname", "");
    }

    /**
     * "1" male, "0" female, "-1" not given.
     */
    public static String getGender(Context context) {
        return getString(context, "gender", "-1");
    }

    /**
     * Push messages are shown unless the user turned them off.
     */
    public static boolean isPushEnabled(Context context) {
        return getPreferences(context).getBoolean("push", true);
    }

    /**
     * The face shown on the watch, kept where WatchFaceFiles.getWatchId reads it.
     */
    public static void saveCurrentFaceId(Context context, int faceId) {
        // Stored in a file apart from user_info, with the id kept as a string.
        context.getSharedPreferences("sync_watch_id", Context.MODE_PRIVATE).edit()
                .putString("watchId", String.valueOf(faceId)).commit();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }
}
