/*
 * Holds fixed lists of watch-face text patterns, example strings, font file names and value
 * ranges, all filled once in the static initializer. The fields are public and not final, so any
 * code can replace an array after the class loads.
 */
package cn.norratix.wearaday.utils;

public class WatchFaceConstants {
    public static String[] batteryFormats;
    public static String[] batterySamples;
    public static String[] customLabels;
    public static String[] dateFormats;
    public static String[] dateSamples;
    public static String[] dayFormats;
    public static String[] fontFiles;
    public static String[] numberValues;
    public static String[] rangeFormats;
    public static String[] timeFormats;
    public static String[] timeSamples;
    public static String[] weatherFormats;
    public static String[] weatherSamples;
    public static String[] weekSamples;

    static {
        // Each pattern list has a sample list of equal length: three time patterns with
        // timeSamples, three date patterns with dateSamples, two battery patterns, two weather
        // patterns, and five day patterns with weekSamples. For example, timeFormats[1] sits at
        // the same index as "12:05".
        String[] times = new String[3];
        times[0] = "#DHZ#:#DmZ#:#DsZ#";
        times[1] = "#DHZ#:#DmZ#";
        times[2] = "#DmZ#:#DsZ#";
        WatchFaceConstants.timeFormats = times;
        WatchFaceConstants.timeSamples = new String[]{"12:05:33", "12:05", "05:33"};
        String[] dates = new String[3];
        // Each date pattern ends with a space that its sample lacks.
        dates[0] = "#Dy#-#DM#-#Dd# ";
        dates[1] = "#DM#-#Dd#-#Dy# ";
        dates[2] = "#DM#-#Dd# ";
        WatchFaceConstants.dateFormats = dates;
        WatchFaceConstants.dateSamples = new String[]{"2015-08-01", "08-01-2015", "08-01"};
        WatchFaceConstants.batteryFormats = new String[]{"#BLN#", "#BLP#"};
        WatchFaceConstants.batterySamples = new String[]{"87", "87%"};
        WatchFaceConstants.weatherFormats = new String[]{"#WCCT#", "#WCT#"};
        WatchFaceConstants.weatherSamples = new String[]{"\u6674", "37\u2103"};
        String[] days = new String[5];
        days[0] = "#DECHINESE#";
        days[1] = "#DENUMBER#";
        days[2] = "#DEEEE#";
        days[3] = "#DEEEEALL#";
        days[4] = "#DEBIG#";
        WatchFaceConstants.dayFormats = days;
        WatchFaceConstants.weekSamples = new String[]{"\u661f\u671f\u4e09", "3", "WED", "Wednesday",
                "WEDNESDAY"};
        // customLabels has a single entry, and numberValues runs from 100 to 1000 in steps of 100.
        WatchFaceConstants.customLabels = new String[]{"自定义"};
        WatchFaceConstants.numberValues = new String[]{"100", "200", "300", "400", "500", "600",
                "700", "800", "900", "1000"};
        // Holds ten font file names in an array sized to match, so adding a font means raising the
        // size as well.
        String[] fonts = new String[10];
        fonts[0] = "BebasNeue.ttf";
        fonts[1] = "canaro_extra_bold.otf";
        fonts[2] = "CaviarDreams.ttf";
        fonts[3] = "digital.ttf";
        fonts[4] = "GothamBook.ttf";
        fonts[5] = "LaurenScript.ttf";
        fonts[6] = "LEDCounter7.ttf";
        fonts[7] = "LEDFont.ttf";
        fonts[8] = "MyriadWebPro.ttf";
        fonts[9] = "z.ttf";
        WatchFaceConstants.fontFiles = fonts;
        // Holds nine range labels in an array sized the same way; indices 0 to 5 are numeric
        // spans, while 6 to 8 are Roman numerals, weekdays and months.
        String[] ranges = new String[9];
        ranges[0] = "1-12";
        ranges[1] = "1-24";
        ranges[2] = "1-30";
        ranges[3] = "1-31";
        ranges[4] = "1-60";
        ranges[5] = "1-100";
        ranges[6] = "I-XII";
        ranges[7] = "Mon-Sun";
        ranges[8] = "Jan-Dec";
        WatchFaceConstants.rangeFormats = ranges;
    }

    public WatchFaceConstants() {
        super();
    }
}
