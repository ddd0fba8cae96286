/*
 * Converts Gregorian dates to a lunar year, month and day with ICU's ChineseCalendar, and names
 * lunar months and days in Chinese. android.icu needs API level 24 or later.
 */
package cn.norratix.wearaday.utils;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Chinese lunar dates for the #Dl…# placeholders, worked out by the platform's ChineseCalendar.
 */
public class LunarCalendar {

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * [0] lunar year (the Gregorian year in which it starts), [1] month 1-12, [2] day 1-30.
     */
    public static long[] getLunarDate(GregorianCalendar calendar) {
        ChineseCalendar lunar = new ChineseCalendar(calendar.getTime());
        // ICU's MONTH is zero-based, hence the +1. In a leap month it repeats the previous month's
        // number, so the leap state shows only through getLunarInfo.
        return new long[]{lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH)};
    }

    /**
     * For a Gregorian date (month 1-12): [0..2] as getLunarDate, [6] 1 in a leap month, else 0.
     */
    public static long[] getLunarInfo(int year, int month, int day) {
        // month - 1 because GregorianCalendar months are zero-based: (2024, 2, 10) means 10
        // February.
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        // Seven slots are allocated, but only 0, 1, 2 and 6 are filled; slots 3 to 5 stay 0.
        long[] info = new long[7];
        info[0] = lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        info[1] = lunar.get(ChineseCalendar.MONTH) + 1;
        info[2] = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        info[6] = lunar.get(ChineseCalendar.IS_LEAP_MONTH);
        return info;
    }

    /**
     * 1 gives 正月, 12 gives 腊月.
     */
    public static String getChineseMonthName(int month) {
        // The index is (month - 1) % 12, so 11 gives index 10, 冬月.
        return MONTH_NAMES[(month - 1) % 12] + "月";
    }

    /**
     * 1 gives 初一, 10 初十, 20 二十, 21 廿一, 30 三十.
     */
    public static String getChineseDayName(int day) {
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The tens come from (day - 1) / 10 and the units from (day - 1) % 10: 15 gives 十 and 五,
        // 十五, and 10 gives 初 and 十, 初十. 20 and 30 are handled above because this formula would
        // give 十十 and 廿十.
        return DAY_TENS[(day - 1) / 10] + DIGITS[(day - 1) % 10];
    }
}
