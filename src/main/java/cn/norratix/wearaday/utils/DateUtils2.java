/*
 * Formats millisecond timestamps as dates, building a new SimpleDateFormat in the CHINA locale on
 * each call, and reports the day a file was last modified.
 */
package cn.norratix.wearaday.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    public DateUtils2() {
        super();
    }

    public static String formatDate(long time) {
        return DateUtils2.formatDateWithPattern(time, "yyyy-MM-dd");
    }

    public static String formatDateWithPattern(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatFileModifiedDate(String path) {
        File file = new File(path);
        // A missing file reports "1970-01-01" rather than null, so callers always get a date
        // string.
        String date = file.exists() ? DateUtils2.formatDate(file.lastModified()) : "1970-01-01";

        return date;
    }
}
