/*
 * Expands placeholder tokens in watch-face text into live values: clock and calendar fields,
 * battery level and temperature, weather fields, the device model, the configured time zones,
 * Wi-Fi state and motion sensor readings. resolveWithFormat is the entry point. It walks the
 * placeholders table and, for each token present in the text, picks a handler by the token's
 * prefix, then replaces every occurrence with the string that handler returns. The handlers read
 * the current time, the sticky battery broadcast, AppData's weather snapshot and city list,
 * AppContext settings and sensor values, and the zone triples supplied by AppUtils. The date,
 * weather and extended handlers share the static calendar and decimalFormat and overwrite their
 * time, zone or pattern as they go, so calls should not overlap.
 */
package cn.norratix.wearaday.placeholder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.model.LayoutConfig;
import cn.norratix.wearaday.model.TripleText;
import cn.norratix.wearaday.model.WeatherInfo;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.LunarCalendar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class PlaceholderResolver {
    private static Time time = new Time();
    /**
     * Shared scratch calendar. Most date branches call setTimeInMillis(System.currentTimeMillis())
     * just before reading a field, and the sunrise and sunset branches load a weather timestamp
     * into it. The numbered #DHn#-style branches of getWeatherValue change its zone, and that zone
     * then stays in force for every later read. Because it is public and static, any thread that
     * touches it interleaves with these writes.
     */
    public static GregorianCalendar calendar = new GregorianCalendar();
    /**
     * Shared number formatter whose pattern each branch sets with applyPattern: "00" turns 7 into
     * "07", and "0000" sets a minimum of four digits. Branches that format without calling
     * applyPattern, such as {ddy}, {drh0} and {drs}, print with whatever pattern an earlier call
     * left in place.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat();

    /**
     * Returns the second element of the TripleText that AppUtils holds for zone slot 1 to 4. An
     * unconfigured slot or any other index yields the empty string. resolveTimeZone uses it for
     * the #TZCn# tokens, while getZoneName reads the first element of the same triple and
     * getTimeZone reads the third.
     */
    private static String getZoneCode(int index) {
        String code = "";
        switch (index) {
            case 1:
                TripleText firstTimezone = AppUtils.getFirstTimezone();
                if (firstTimezone != null) {
                    code = firstTimezone.getSecond();
                }
                break;
            case 2:
                TripleText secondTimezone = AppUtils.getSecondTimezone();
                if (secondTimezone != null) {
                    code = secondTimezone.getSecond();
                }
                break;
            case 3:
                TripleText thirdTimezone = AppUtils.getThirdTimezone();
                if (thirdTimezone != null) {
                    code = thirdTimezone.getSecond();
                }
                break;
            case 4:
                TripleText fourthTimezone = AppUtils.getFourthTimezone();
                if (fourthTimezone != null) {
                    code = fourthTimezone.getSecond();
                }
                break;
        }
        return code;
    }

    /**
     * Upper-case English words indexed by the number they spell, from 0 through 69, so the index
     * equals the value. Callers index it with the hour of day (0-23), the hour mod 12 (0-11), the
     * minute (0-59) or a single minute digit (0-9), all of which stay inside the table. For
     * example, minute 47 gives "FORTY-SEVEN".
     */
    private static String[] numberWords = new String[]{
            "ZERO", "ONE", "TWO", "THREE", "FOUR", "FIVE",
            "SIX", "SEVEN", "EIGHT", "NINE", "TEN", "ELEVEN",
            "TWELVE", "THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN",
            "SEVENTEEN", "EIGHTEEN", "NINETEEN", "TWENTY", "TWENTY-ONE",
            "TWENTY-TWO", "TWENTY-THREE", "TWENTY-FOUR", "TWENTY-FIVE",
            "TWENTY-SIX", "TWENTY-SEVEN", "TWENTY-EIGHT", "TWENTY-NINE",
            "THIRTY", "THIRTY-ONE", "THIRTY-TWO", "THIRTY-THREE",
            "THIRTY-FOUR", "THIRTY-FIVE", "THIRTY-SIX", "THIRTY-SEVEN"
            , "THIRTY-EIGHT", "THIRTY-NINE", "FORTY", "FORTY-ONE",
            "FORTY-TWO", "FORTY-THREE", "FORTY-FOUR", "FORTY-FIVE",
            "FORTY-SIX", "FORTY-SEVEN", "FORTY-EIGHT", "FORTY-NINE",
            "FIFTY", "FIFTY-ONE", "FIFTY-TWO", "FIFTY-THREE",
            "FIFTY-FOUR", "FIFTY-FIVE", "FIFTY-SIX", "FIFTY-SEVEN",
            "FIFTY-EIGHT", "FIFTY-NINE", "SIXTY", "SIXTY-ONE",
            "SIXTY-TWO", "SIXTY-THREE", "SIXTY-FOUR", "SIXTY-FIVE",
            "SIXTY-SIX", "SIXTY-SEVEN", "SIXTY-EIGHT", "SIXTY-NINE"};
    /**
     * Every token resolveWithFormat looks for, in the order it substitutes them. The first two
     * characters pick the handler: #D date, #B battery, #W weather, #Z device, #C city, #T
     * time-zone labels, #H hidden, and a leading brace routes to getExtendedValue. Each token ends
     * in a closing # or }, so #Dy# is never found inside #Dyyyy#. A token added here without a
     * matching branch resolves to its handler's default: "" for the # handlers other than #H, and
     * "0" for brace tokens.
     */
    public static String[] placeholders = new String[]{
            "#BLP#", "#BLN#", "#BTC#", "#BTI#", "#BTCN#", "#BTIN#", "#BS#", "#BWP#", "#BMP#", "#BWN#",
            "#BMN#",
            //----date
            "#Dy#", "#Dyyyy#", "#Dyy#", "#Dlyyyy#", "#Dlm#",
            "#Dld#", "#DlyyyyCN#", "#DlmCN#", "#DldCN#",
            "#DM#", "#DMM#", "#DMMM#", "#DMMMM#", "#DMMMMALL#", "#DMMMMBIG#",
            "#DW#", "#Dw#",
            "#DD#", "#Dd#",
            "#DE#", "#DEEEE#", "#DEALL#", "#DEEEEALL#", "#DEBIG#", "#DEEEEBIG#",
            "#DENUMBER#", "#DECHINESE#",
            "#DF#",
            "#Da#",
            "#Dh#", "#Dk#",
            "#DH#", "#DK#",
            "#DhZ#", "#DHZ#", "#DHZFULL#", "#DkZ#", "#DKZ#", "#DhZ#",
            "#DhoT#", "#DhoTb#", "#DWFK#", "#DhT#", "#DkT#",
            "#DIM#", "#DOWB#",
            "#Dm#", "#DmZ#", "#DmoT#", "#DWFM#", "#DmT#", "#DmMT#", "#DmST#",
            "#Ds#", "#Dms#", "#Dsms#", "#DsZ#", "#DseT#", "#DWFS#",
            "#Dz#", "#Dzzzz#",
            "#DWFSS#",
            "#DH1#", "#Dh1#", "#Dm1#", "#Ds1#", "#Dsms1#",
            "#DH2#", "#Dh2#", "#Dm2#", "#Ds2#", "#Dsms2#",
            "#DH3#", "#Dh3#", "#Dm3#", "#Ds3#", "#Dsms3#",
            "#DH4#", "#Dh4#", "#Dm4#", "#Ds4#", "#Dsms4#",
            //watch
            "#ZLP#", "#ZSC#", "#ZDEVICE#", "#ZMANU#",
            //------weather
            "#WM#", "#WLC#", "#WTH#", "#WTL#", "#WCT#", "#WCCI#", "#WCCT#", "#WCHN#", "#WCHP#",
            "#WSUNRISE#", "#WSUNSET#", "#WEN#", "#WSUNRISE24#", "#WSUNSET24#", "#WSUNRISEH#", "#WSUNRISEM#",
            "#WSUNSETH#", "#WSUNSETM#", "#WSUNRISEH24#", "#WSUNSETH24#",
            "#WFAH#", "#WFAL#", "#WFACT#", "#WFACI#", "#WFAEN#",
            "#WFBH#", "#WFBL#", "#WFBCT#", "#WFBCI#", "#WFBEN#",
            "#WFCH#", "#WFCL#", "#WFCCT#", "#WFCCI#", "#WFCEN#",
            "#WFDH#", "#WFDL#", "#WFDCT#", "#WFDCI#", "#WFDEN#",
            "#WFEH#", "#WFEL#", "#WFECT#", "#WFECI#", "#WFEEN#",
            //-----city
            "#CLC#", "#CLM#",
            //-----hidden
            "#HTS#", "#HLH#",
            //-----timezone
            "#TZC1#", "#TZC2#", "#TZC3#", "#TZC4#", "#TZN1#", "#TZN2#", "#TZN3#", "#TZN4#",
            "{dd}", "{ddz}", "{ddy}", "{ddw2}", "{ddw}", "{ddww}", "{ddw0}", "{ddim}", //8个
            "{dn}", "{dnn}", "{dnnn}", "{dnnnn}", "{dy}", "{dyy}", "{dwm}", "{dw}", //8个
            "{dh}", "{dh11}", "{dh24}", "{dh23}", "{dht}", "{dh24t}", //6个
            "{dhz}", "{dh11z}", "{dh24z}", "{dh23z}", //4个
            "{dm}", "{dmz}", //2个
            "{dhtt}", "{dhto}", "{dh11tt}", "{dh11to}", "{dh24tt}", //5个
            "{dh24to}", "{dh23tt}", "{dh23to}", //3个
            "{dmz}", "{dmt}", "{dmo}", "{dmtt}", "{dmot}", //5个
            "{ds}", "{dsz}", "{da}", "{dss}", "{dssz}", //5个
            "{dsps}", "{dz}", "{dtp}", "{drh}", "{drh24}", //5个
            "{drh0}", "{drm}", "{drs}", "{drss}", "{drms}", //5个
            // 时区数据
            "{tz1l}", "{tz1o}", "{tz1t}", "{tz1rh}", "{tz1rh24}", "{tz1rm}",
            "{tz2l}", "{tz2o}", "{tz2t}", "{tz2rh}", "{tz2rh24}", "{tz2rm}",
            "{tz3l}", "{tz3o}", "{tz3t}", "{tz3rh}", "{tz3rh24}", "{tz3rm}",
            "{bl}", "{blp}", "{btc}", "{btf}", "{btcd}", "{btfd}",
            "{bc}", "{pbl}", "{pblp}", "{pbtc}", "{pbtf}", "{pbtcd}",
            "{pbtfd}", "{pbc}", "{pws}", "{pwc}", "{aname}", "{aman}",
            "{awname}", "{around}", "{atyre}", "{abright}", "{abss}",
            "{alat}", "{alon}", "{swh}", "{swm}", "{sws}", "{swss}",
            "{swsss}", "{swsst}", "{swr}", "{swrm}", "{swrs}", "{swrss}",
            "{wl}", "{wt}", "{wth}", "{wtl}", "{wtd}", "{wthd}",
            "{wtld}", "{wm}", "{wct}", "{wci}", "{wh}", "{whp}",
            "{wp}", "{wws}", "{wwd}", "{wwdb}", "{wwdbb}", "{wcl}",
            "{wr}", "{wsr}", "{wss}", "{wsrp}", "{wssp}", "{wmp}",
            "{wml}", "{wlu}", "{wf0dt}", "{wf0dth}", "{wf0dtl}", "{wf0dct}",
            "{wf0dci}", "{wf1dt}", "{wf1dth}", "{wf1dtl}", "{wf1dct}",
            "{wf1dci}", "{cex}", "{c1ex}", "{c1t}", "{c1b}", "{c1br}",
            "{c1bp}", "{c1e}", "{c1er}", "{c1ep}", "{c1l}", "{c1c}",
            "{c1i}", "{ssc}", "{shr}", "{sax}", "{say}", "{saz}",
            "{sgx}", "{sgy}", "{sgz}", "{scr}", "{sct}", "{sctd}",
            "{scb}", "{scbb}", "{sctdb}", "{sctdbb}"
    };

    /**
     * All state and methods are static, so an instance carries nothing.
     */
    public PlaceholderResolver() {
    }

    /**
     * Substitutes every known token in the text, exactly as resolveWithFormat does with a null
     * format.
     */
    public static String resolve(Context context, String placeholder) {
        return resolveWithFormat(context, placeholder, null);
    }

    /**
     * The format picks one of three modes. A null or empty format, or the literal string "null",
     * expands tokens. "text" returns the input unchanged. Anything else is used as a
     * SimpleDateFormat pattern for the current time and the input is discarded, so format "HH:mm"
     * yields the clock time whatever the placeholder holds. An empty or null placeholder returns
     * "" in every mode.
     */
    public static String resolveWithFormat(Context context, String placeholder, String format) {
        String view = "";
        if (!TextUtils.isEmpty(placeholder)) {
            if (TextUtils.equals(format, "null") || TextUtils.isEmpty(format)) {
                // Works on a copy and handles one table entry per iteration. String.replace swaps
                // every occurrence, so "#DHZ#:#DHZ#" needs only one lookup for both halves.
                view = new String(placeholder);
                for (int i = 0, length = placeholders.length; i < length; i++) {
                    // Handlers run only for tokens actually present, so text with no battery or
                    // brace token never queries the battery broadcast.
                    if (view.contains(placeholders[i])) {
                        String value;
                        // The prefixes differ in their second character or in the leading brace,
                        // so the order of these tests does not change which handler is chosen.
                        if (placeholders[i].startsWith("#D")) {
                            value = getDateValue(context, placeholders[i]);
                        } else if (placeholders[i].startsWith("#B")) {
                            value = getBatteryValue(context, placeholders[i]);
                        } else if (placeholders[i].startsWith("#W")) {
                            value = getWeatherValue(context, placeholders[i]);
                        } else if (placeholders[i].startsWith("#Z")) {
                            value = getDeviceValue(context, placeholders[i]);
                        } else if (placeholders[i].startsWith("#C")) {
                            value = getCityValue(placeholders[i]);
                        } else if (placeholders[i].startsWith("#T")) {
                            value = resolveTimeZone(placeholders[i]);
                        } else if (placeholders[i].startsWith("#H")) {
                            value = getHiddenValue(context, placeholders[i]);
                        } else if (placeholders[i].startsWith("{")) {
                            value = getExtendedValue(context, placeholders[i]);
                        } else {
                            // Reached only for a table entry outside the listed prefixes, and no
                            // current entry takes this path. It stops at once and returns the text
                            // substituted so far, leaving any later tokens in place.
                            return view;
                        }
                        // Later iterations scan text that already holds earlier values, so a
                        // substituted string containing a later token would be expanded as well.
                        view = view.replace(placeholders[i], value);
                    }
                }
                if (view.contains("#")) {
                }
            } else if (TextUtils.equals(format, "text")) {
                // Text mode returns the string with its tokens left unexpanded.
                view = placeholder;
            } else {
                // The placeholder argument plays no part here; only the pattern and the current
                // time decide the result. For example, pattern "EEE" gives the short weekday in
                // the default locale.
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        format);
                String dateValue = formatter.format(date);
                view = dateValue;
            }
        }
        return view;
    }

    /**
     * Maps #TZC1# to #TZC4# to the code of the matching configured zone, and #TZN1# to #TZN4# to
     * its name, by slot number. Any other string, or an empty one, gives "". An unconfigured slot
     * also gives "", because both helpers check the triple for null.
     */
    public static String resolveTimeZone(String placeholder) {

        String timezoneValue = "";
        if (!TextUtils.isEmpty(placeholder)) {
            if (placeholder.equals("#TZC1#")) {
                timezoneValue = getZoneCode(1);
            } else if (placeholder.equals("#TZC2#")) {
                timezoneValue = getZoneCode(2);
            } else if (placeholder.equals("#TZC3#")) {
                timezoneValue = getZoneCode(3);
            } else if (placeholder.equals("#TZC4#")) {
                timezoneValue = getZoneCode(4);
            } else if (placeholder.equals("#TZN1#")) {
                timezoneValue = getZoneName(1);
            } else if (placeholder.equals("#TZN2#")) {
                timezoneValue = getZoneName(2);
            } else if (placeholder.equals("#TZN3#")) {
                timezoneValue = getZoneName(3);
            } else if (placeholder.equals("#TZN4#")) {
                timezoneValue = getZoneName(4);
            }
        }

        return timezoneValue;
    }

    /**
     * Mirror of getZoneCode that returns the triple's first element. Slots outside 1-4, and slots
     * that are not set, give "".
     */
    private static String getZoneName(int index) {
        String name = "";
        switch (index) {
            case 1:
                TripleText firstTimezone = AppUtils.getFirstTimezone();
                if (firstTimezone != null) {
                    name = firstTimezone.getFirst();
                }
                break;
            case 2:
                TripleText secondTimezone = AppUtils.getSecondTimezone();
                if (secondTimezone != null) {
                    name = secondTimezone.getFirst();
                }
                break;
            case 3:
                TripleText thirdTimezone = AppUtils.getThirdTimezone();
                if (thirdTimezone != null) {
                    name = thirdTimezone.getFirst();
                }
                break;
            case 4:
                TripleText fourthTimezone = AppUtils.getFourthTimezone();
                if (fourthTimezone != null) {
                    name = fourthTimezone.getFirst();
                }
                break;
        }
        return name;
    }

    /**
     * Both hidden tokens, #HTS# and #HLH#, resolve to the fixed mask "**"; neither the context nor
     * the token is read.
     */
    public static String getHiddenValue(Context context, String placeholder) {
        return "**";
    }

    /**
     * #CLC# reports AppContext's display mode and #CLM# its orientation mode, each as a decimal
     * string. Any other token gives "".
     */
    public static String getCityValue(String placeholder) {
        String cityValue = "";
        if (!TextUtils.isEmpty(placeholder)) {
            if (placeholder.equals("#CLC#")) {
                cityValue = String.valueOf(AppContext.getInstance().getDisplayMode());

            } else if (placeholder.equals("#CLM#")) {
                cityValue = String.valueOf(AppContext.getInstance().getOrientationMode());
            }
        }

        return cityValue;
    }

    /**
     * Resolves one #D token against the current time, in the default zone or, for the numbered
     * #DH1# to #Dsms4# family, in a configured zone. The token is compared with each branch in
     * order and the first match wins. A token with no branch, and tokens such as #DlyyyyCN#,
     * #DhoT#, #DWFK#, #DmoT#, #DWFM# and #DWFS# whose branches assign nothing, return "". Most
     * branches refresh the shared calendar first, so they see the instant of this call rather than
     * one left by an earlier resolution.
     */
    public static String getDateValue(Context context, String placeholder) {
        String dateValue = "";
        if (!TextUtils.isEmpty(placeholder)) {
            // date is captured once here and used only by #DM#, which formats it directly rather
            // than through the calendar.
            Date date = new Date();
            // #Dy# and #Dyyyy# both print the full year. #Dyy# keeps only its last two digits.
            if (placeholder.equals("#Dy#") || placeholder.equals("#Dyyyy#")) {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String yearStr = formatter.format(calendar.getTime());
                dateValue = yearStr;
            } else if (placeholder.equals("#Dyy#")) {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yy");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String yStr = formatter.format(calendar.getTime());
                dateValue = yStr;
            } else if (placeholder.equals("#Dlyyyy#")) {
                // The three #Dl tokens print elements 0, 1 and 2 of the array that
                // LunarCalendar.getLunarDate builds from the refreshed calendar, as plain decimal
                // numbers.
                calendar.setTimeInMillis(System.currentTimeMillis());
                long[] years = LunarCalendar.getLunarDate(calendar);
                dateValue = "" + years[0];
            } else if (placeholder.equals("#Dlm#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                long[] years = LunarCalendar.getLunarDate(calendar);
                dateValue = "" + years[1];
            } else if (placeholder.equals("#Dld#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                long[] years = LunarCalendar.getLunarDate(calendar);
                dateValue = "" + years[2];
            } else if (placeholder.equals("#DlyyyyCN#")) {

            } else if (placeholder.equals("#DlmCN#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                long[] years = LunarCalendar.getLunarDate(calendar);
                // getLunarInfo takes the Gregorian year, the 1-based month and the day of month.
                // Calendar.MONTH is 0-based, hence the + 1.
                long[] chinamonth = LunarCalendar.getLunarInfo(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                // index 6 flags a leap month
                if (chinamonth[6] != 1) {
                    dateValue = "";
                } else {
                    dateValue = "闰";
                }
                // The month number comes from getLunarDate again and is turned into its Chinese
                // name, after the leap prefix chosen above, if any.
                long[] months = LunarCalendar.getLunarDate(calendar);
                dateValue = dateValue + LunarCalendar.getChineseMonthName((int) months[1]);
            } else if (placeholder.equals("#DldCN#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                long[] months = LunarCalendar.getLunarDate(calendar);
                // #DldCN# converts element 2 of the same array with getChineseDayName.
                int day = (int) months[2];
                String dateStr = LunarCalendar.getChineseDayName(day);
                dateValue = dateStr;
            } else if (placeholder.equals("#DM#") || placeholder.equals("#DMM#")) {
                // #DM# and #DMM# both end up zero-padded: "MM" prints month 3 as "03", and #DMM#
                // recomputes the same text from MONTH + 1 through the "00" pattern.
                SimpleDateFormat formatter = new SimpleDateFormat("MM");
                dateValue = formatter.format(date);
                if (placeholder.equals("#DMM#")) {
                    decimalFormat.applyPattern("00");
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    String monthStr = decimalFormat.format(calendar.get(Calendar.MONTH) + 1);
                    dateValue = monthStr;
                }

            } else if (placeholder.equals("#DMMM#")) {
                // Short month name in the device locale. The branches that follow instead use
                // fixed English tables indexed by Calendar.MONTH, which runs from 0 for the first
                // month to 11 for the last.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "MMM", Locale.getDefault());
                calendar.setTimeInMillis(System.currentTimeMillis());
                String monthStr = formatter.format(calendar.getTime());
                dateValue = monthStr;
            } else if (placeholder.equals("#DMMMM#")) {
                String[] monthStr = new String[]{
                        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = String.valueOf(monthStr[calendar.get(Calendar.MONTH)]);
            } else if (placeholder.equals("#DMMMMALL#")) {
                String[] monthStr = new String[]{
                        "January", "February", "March", "April", "May", "June",
                        "July", "August", "September", "October", "November", "December"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = String.valueOf(monthStr[calendar.get(Calendar.MONTH)]);
            } else if (placeholder.equals("#DMMMMBIG#")) {
                String[] monthStr = new String[]{
                        "JANUARY", "FEBRUARY",
                        "MARCH", "APRIL", "MAY",
                        "JUNE", "JULY", "AUGUST",
                        "SEPTEMBER", "OCTOBER",
                        "NOVEMBER", "DECEMBER"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = String.valueOf(monthStr[calendar.get(Calendar.MONTH)]);
            } else if (placeholder.equals("#DW#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String weekStr = String.valueOf(calendar.get(Calendar.WEEK_OF_MONTH));
                dateValue = weekStr;
            } else if (placeholder.equals("#Dw#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String yearStr = String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
                dateValue = yearStr;
            } else if (placeholder.equals("#DD#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String dayStr = String.valueOf(calendar.get(Calendar.DAY_OF_YEAR));
                dateValue = dayStr;
            } else if (placeholder.equals("#Dd#")) {
                decimalFormat.applyPattern("00");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String dayStr = decimalFormat.format(calendar.get(Calendar.DATE));
                dateValue = dayStr;
            } else if (placeholder.equals("#DENUMBER#")) {
                String[] week = new String[]{
                        "0", "1", "2", "3", "4", "5", "6"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            } else if (placeholder.equals("#DECHINESE#")) {
                String[] week = new String[]{
                        "星期天", "星期一", "星期二",
                        "星期三", "星期四", "星期五",
                        "星期六"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            } else if (placeholder.equals("#DE#") || placeholder.equals("#DEEEE#")) {
                String[] week = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sta"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            } else if (placeholder.equals("#DEALL#") || placeholder.equals("#DEEEEALL#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String[] week = new String[]{
                        "Sunday", "Monday", "Tuesday",
                        "Wednesday", "Thursday",
                        "Friday", "Saturday"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            } else if (placeholder.equals("#DEBIG#") || placeholder.equals("#DEEEEBIG#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String[] week = new String[]{
                        "SUNDAY", "MONDAY",
                        "TUESDAY", "WEDNESDAY",
                        "THURSDAY", "FRIDAY",
                        "SATURDAY"};
                calendar.setTimeInMillis(System.currentTimeMillis());
                dateValue = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            } else if (placeholder.equals("#DF#")) {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "W");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String fStr = formatter.format(calendar.getTime());
                dateValue = fStr;
            } else if (placeholder.equals("#Da#")) {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "a");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String aStr = formatter.format(calendar.getTime());
                dateValue = aStr;
            } else if (placeholder.equals("#Dh#") || placeholder.equals("#Dk#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String hStr = String.valueOf(calendar.get(Calendar.HOUR));
                dateValue = hStr;
            } else if (placeholder.equals("#Dm#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String mStr = String.valueOf(calendar.get(Calendar.MINUTE));
                dateValue = mStr;
            } else if (placeholder.equals("#DmZ#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                Integer minute = calendar.get(Calendar.MINUTE);
                decimalFormat.applyPattern("00");
                String minuteStr = decimalFormat.format(minute);
                dateValue = minuteStr;
            } else if (placeholder.equals("#Ds#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String sStr = String.valueOf(calendar.get(Calendar.SECOND));
                dateValue = sStr;
            } else if (placeholder.equals("#Dms#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String msStr = String.valueOf(calendar.get(Calendar.MILLISECOND));
                dateValue = msStr;
            } else if (placeholder.equals("#Dsms#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String msStr = String.valueOf((calendar.get(Calendar.MILLISECOND) / 1000f
                        + calendar.get(Calendar.SECOND)));
                dateValue = msStr;
            } else if (placeholder.equals("#Dk#") || placeholder.equals("#DH#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String hStr = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                dateValue = hStr;
            } else if (placeholder.equals("#DKZ#")) {
                SimpleDateFormat formatter = new SimpleDateFormat("K");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String KStr = formatter.format(calendar.getTime());
                dateValue = KStr;
            } else if (placeholder.equals("#DkZ#")) {
                SimpleDateFormat formatter = new SimpleDateFormat("k");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String kStr = formatter.format(calendar.getTime());
                dateValue = kStr;
            } else if (placeholder.equals("#DhZ#")) {
                decimalFormat.applyPattern("00");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String hhStr = decimalFormat.format(calendar.get(Calendar.HOUR));
                dateValue = hhStr;
            } else if (placeholder.equals("#DHZ#")) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String HStr = formatter.format(calendar.getTime());
                dateValue = HStr;
            } else if (placeholder.equals("#DHZFULL#")) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH");
                calendar.setTimeInMillis(System.currentTimeMillis());
                String hzfullStr = formatter.format(calendar.getTime());
                int hzfullint = Integer.parseInt(hzfullStr);
                dateValue = String.valueOf(hzfullint);
            } else if (placeholder.equals("#DhoT#") || placeholder.equals("#DhoTb#") ||
                    placeholder.equals("#DWFK#") || placeholder.equals("#DWFH#")) {

            } else if (placeholder.equals("#DhT#")) {
                // The hour of day modulo 12 picks a word: 15:00 gives 3, "THREE", and both
                // midnight and noon give 0, "ZERO".
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY) % 12;//[0-11]
                dateValue = numberWords[hour];
            } else if (placeholder.equals("#DkT#")) {
                // The full 0-23 hour as a word; 21 gives "TWENTY-ONE", well inside the table's
                // range.
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);//[0-23]
                dateValue = numberWords[hour];
            } else if (placeholder.equals("#DIM#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String dayOfMonth = String.valueOf(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                dateValue = dayOfMonth;
            } else if (placeholder.equals("#DOWB#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                dateValue = dayOfWeek;
            } else if (placeholder.equals("#DmoT#") || placeholder.equals("#DWFM#")) {

            } else if (placeholder.equals("#DmT#")) {
                // The whole minute as one word, so 47 gives "FORTY-SEVEN".
                calendar.setTimeInMillis(System.currentTimeMillis());
                int mOfhour = calendar.get(Calendar.MINUTE);

                dateValue = numberWords[mOfhour];

            } else if (placeholder.equals("#DmMT#")) {
                // Tens digit of the minute as a word: 47 / 10 = 4 gives "FOUR". #DmST# below takes
                // 47 % 10 = 7, giving "SEVEN".
                calendar.setTimeInMillis(System.currentTimeMillis());
                int mMofhour = calendar.get(Calendar.MINUTE) / 10;

                dateValue = numberWords[mMofhour];


            } else if (placeholder.equals("#DmST#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                int mSofhour = calendar.get(Calendar.MINUTE) % 10;

                dateValue = numberWords[mSofhour];


            } else if (placeholder.equals("#DsZ#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                int sMofhour = calendar.get(Calendar.SECOND);
                decimalFormat.applyPattern("00");
                dateValue = decimalFormat.format(sMofhour);
            } else if (placeholder.equals("#DseT#")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                int mSofhour = calendar.get(Calendar.SECOND);
                String msOfhourStr = "";
                msOfhourStr = String.valueOf(mSofhour * 6);
                dateValue = msOfhourStr;

            } else if (placeholder.equals("#DWFS#")) {

            } else if (placeholder.equals("#Dz#")) {
                // #Dz# and #Dzzzz# both give the default zone's long display name in the default
                // locale.
                TimeZone tzz = TimeZone.getDefault();
                String tz4 = tzz.getDisplayName();
                dateValue = tz4;
            } else if (placeholder.equals("#Dzzzz#")) {
                TimeZone tzz = TimeZone.getDefault();
                String tz4 = tzz.getDisplayName();
                dateValue = tz4;
            } else if (placeholder.equals("#DWFSS#")) {
                // #DWFSS# is the unpadded second of the current minute.
                calendar.setTimeInMillis(System.currentTimeMillis());
                String imgMofhour = String.valueOf(calendar.get(Calendar.SECOND));
                dateValue = imgMofhour;
            } else if (placeholder.equals("#DH1#")) {
                // Each numbered token reads slot n's zone by building a fresh Calendar in that
                // zone at the current instant, which leaves the shared calendar untouched. #DHn#
                // is the 0-23 hour there, #Dhn# the 0-11 hour, #Dmn# the minute and #Dsn# the
                // second.
                TimeZone tz1 = getTimeZone(1);
                Calendar cal = Calendar.getInstance(tz1);
                String tz1h24 = String.valueOf((cal.get(Calendar.HOUR_OF_DAY)));
                dateValue = tz1h24;
            } else if (placeholder.equals("#DH2#")) {
                TimeZone tz2 = getTimeZone(2);
                Calendar cal = Calendar.getInstance(tz2);
                String tz2h24 = String.valueOf((cal.get(Calendar.HOUR_OF_DAY)));
                dateValue = tz2h24;
            } else if (placeholder.equals("#DH3#")) {
                TimeZone tz3 = getTimeZone(3);
                Calendar cal = Calendar.getInstance(tz3);
                String tz3h24 = String.valueOf((cal.get(Calendar.HOUR_OF_DAY)));
                dateValue = tz3h24;
            } else if (placeholder.equals("#DH4#")) {
                TimeZone tz4 = getTimeZone(4);
                Calendar cal = Calendar.getInstance(tz4);
                String tz4h24 = String.valueOf((cal.get(Calendar.HOUR_OF_DAY)));
                dateValue = tz4h24;
            } else if (placeholder.equals("#Dh1#")) {
                TimeZone tz1 = getTimeZone(1);
                Calendar cal = Calendar.getInstance(tz1);
                String tz1h12 = String.valueOf((cal.get(Calendar.HOUR)));
                dateValue = tz1h12;
            } else if (placeholder.equals("#Dh2#")) {
                TimeZone tz2 = getTimeZone(2);
                Calendar cal = Calendar.getInstance(tz2);
                String tz2h12 = String.valueOf((cal.get(Calendar.HOUR)));
                dateValue = tz2h12;
            } else if (placeholder.equals("#Dh3#")) {
                TimeZone tz3 = getTimeZone(3);
                Calendar cal = Calendar.getInstance(tz3);
                String tz3h12 = String.valueOf((cal.get(Calendar.HOUR)));
                dateValue = tz3h12;
            } else if (placeholder.equals("#Dh4#")) {
                TimeZone tz4 = getTimeZone(4);
                Calendar cal = Calendar.getInstance(tz4);
                String tz4h12 = String.valueOf((cal.get(Calendar.HOUR)));
                dateValue = tz4h12;
            } else if (placeholder.equals("#Dm1#")) {
                TimeZone tz1 = getTimeZone(1);
                Calendar cal = Calendar.getInstance(tz1);
                String tz1m = String.valueOf((cal.get(Calendar.MINUTE)));
                dateValue = tz1m;
            } else if (placeholder.equals("#Dm2#")) {
                TimeZone tz2 = getTimeZone(2);
                Calendar cal = Calendar.getInstance(tz2);
                String tz2m = String.valueOf((cal.get(Calendar.MINUTE)));
                dateValue = tz2m;
            } else if (placeholder.equals("#Dm3#")) {
                TimeZone tz3 = getTimeZone(3);
                Calendar cal = Calendar.getInstance(tz3);
                String tz3m = String.valueOf((cal.get(Calendar.MINUTE)));
                dateValue = tz3m;
            } else if (placeholder.equals("#Dm4#")) {
                TimeZone tz4 = getTimeZone(4);
                Calendar cal = Calendar.getInstance(tz4);
                String tz4m = String.valueOf((cal.get(Calendar.MINUTE)));
                dateValue = tz4m;
            } else if (placeholder.equals("#Ds1#")) {
                TimeZone tz1 = getTimeZone(1);
                Calendar cal = Calendar.getInstance(tz1);
                String tz1m = String.valueOf((cal.get(Calendar.SECOND)));
                dateValue = tz1m;
            } else if (placeholder.equals("#Ds2#")) {
                TimeZone tz2 = getTimeZone(2);
                Calendar cal = Calendar.getInstance(tz2);
                String tz2m = String.valueOf((cal.get(Calendar.SECOND)));
                dateValue = tz2m;
            } else if (placeholder.equals("#Ds3#")) {
                TimeZone tz3 = getTimeZone(3);
                Calendar cal = Calendar.getInstance(tz3);
                String tz3m = String.valueOf((cal.get(Calendar.SECOND)));
                dateValue = tz3m;
            } else if (placeholder.equals("#Ds4#")) {
                TimeZone tz4 = getTimeZone(4);
                Calendar cal = Calendar.getInstance(tz4);
                String tz4m = String.valueOf((cal.get(Calendar.SECOND)));
                dateValue = tz4m;
            } else if (placeholder.equals("#Dsms1#")) {
                // Seconds with a millisecond fraction in slot n's zone, computed as for #Dsms#.
                // Both fields come from the same Calendar, so they belong to one instant.
                TimeZone tz1 = getTimeZone(1);
                Calendar cal = Calendar.getInstance(tz1);
                int tz1s1 = cal.get(Calendar.MILLISECOND);
                String tz1s2 = String.valueOf(tz1s1 / 1000f + cal.get(Calendar.SECOND));
                dateValue = tz1s2;
            } else if (placeholder.equals("#Dsms2#")) {
                TimeZone tz2 = getTimeZone(2);
                Calendar cal = Calendar.getInstance(tz2);
                int tz2s1 = cal.get(Calendar.MILLISECOND);
                String tz2s2 = String.valueOf(tz2s1 / 1000f + cal.get(Calendar.SECOND));
                dateValue = tz2s2;
            } else if (placeholder.equals("#Dsms3#")) {
                TimeZone tz3 = getTimeZone(3);
                Calendar cal = Calendar.getInstance(tz3);
                int tz3s1 = cal.get(Calendar.MILLISECOND);
                String tz3s2 = String.valueOf(tz3s1 / 1000f + cal.get(Calendar.SECOND));
                dateValue = tz3s2;
            } else if (placeholder.equals("#Dsms4#")) {
                TimeZone tz4 = getTimeZone(4);
                Calendar cal = Calendar.getInstance(tz4);
                int tz4s1 = cal.get(Calendar.MILLISECOND);
                String tz4s2 = String.valueOf(tz4s1 / 1000f + cal.get(Calendar.SECOND));
                dateValue = tz4s2;
            }
        }
        return dateValue;
    }

    /**
     * Turns slot 1-4 into a java.util.TimeZone using the third element of the configured triple.
     * It calls getThird() with no null check, so the slot must be configured before any numbered
     * date token resolves. TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
     */
    private static TimeZone getTimeZone(int index) {
        String timezone = "";
        switch (index) {
            case 1:
                timezone = AppUtils.getFirstTimezone().getThird();
                break;
            case 2:
                timezone = AppUtils.getSecondTimezone().getThird();
                break;
            case 3:
                timezone = AppUtils.getThirdTimezone().getThird();
                break;
            case 4:
                timezone = AppUtils.getFourthTimezone().getThird();
                break;
        }
        return TimeZone.getTimeZone(timezone);
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast. registerReceiver with a null receiver
     * registers nothing and returns the last broadcast intent, from which the level, scale,
     * temperature and status are read on each call. An unmatched token returns "".
     */
    public static String getBatteryValue(Context context, String placeholder) {
        String batteryValue = "";
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The percentage is rawlevel * 100 / scale in integer arithmetic. Level 45 on scale 50
        // gives 90, and level 1 on scale 3 truncates 33.3 to 33.
        int rawlevel = batteryIntent.getIntExtra("level", -1);
        int scale = batteryIntent.getIntExtra("scale", -1);
        int temp = batteryIntent.getIntExtra("temperature", -1);// 获得电池温度(整数)
        if ("#BLP#".equals(placeholder)) {
            batteryValue = String.valueOf(rawlevel * 100 / scale) + "%";
        } else if ("#BLN#".equals(placeholder)) {
            batteryValue = String.valueOf(rawlevel * 100 / scale);
        } else if ("#BTC#".equals(placeholder)) {
            // The temperature extra is in tenths of a degree Celsius, and temp / 10 truncates, so
            // 287 shows as "28" followed by U+00BA and C.
            batteryValue = String.valueOf(temp / 10) +
                    "\u00baC";
        } else if ("#BTI#".equals(placeholder)) {
            // Fahrenheit is converted from the already truncated Celsius value: 287 becomes 28,
            // then 32 + 1.8 * 28 = 82.4, which rounds to 82.
            batteryValue = String.valueOf(Math.round(32 +
                    1.8 * (temp / 10))) + "\u00baF";
        } else if ("#BTCN#".equals(placeholder)) {
            batteryValue = String.valueOf(temp / 10);
        } else if ("#BTIN#".equals(placeholder)) {
            batteryValue = String.valueOf(Math.round(32 +
                    1.8 * (temp / 10)));
        } else if ("#BS#".equals(placeholder)) {
            // Both CHARGING and FULL count as "charging". Every other status, including a missing
            // extra read as -1, gives "no charge".
            boolean charged = false;
            int status = batteryIntent.getIntExtra("status", -1);
            charged = status == BatteryManager.BATTERY_STATUS_CHARGING;
            charged |= status == BatteryManager.BATTERY_STATUS_FULL;
            batteryValue = charged ? "charging" : "no charge";
        } else if ("#BWP#".equals(placeholder)) {
            // #BWP# and #BWN# report AppContext's threshold rather than a battery reading, with
            // and without a percent sign. #BMP# and #BMN# repeat the level computation of #BLP#
            // and #BLN#.
            batteryValue = AppContext.getInstance().getThreshold() + "%";
        } else if ("#BMP#".equals(placeholder)) {
            batteryValue = String.valueOf(rawlevel * 100 / scale) + "%";
        } else if ("#BWN#".equals(placeholder)) {
            batteryValue = String.valueOf(AppContext.getInstance().getThreshold());
        } else if ("#BMN#".equals(placeholder)) {
            batteryValue = String.valueOf(rawlevel * 100 / scale);
        }

        return batteryValue;
    }

    /**
     * Answers #W tokens from AppData's current weatherData snapshot: the units, the location, the
     * current conditions, and five forecast days addressed by the letter after #WF, from A for
     * element 0 through E for element 4. With no snapshot, or an empty token, it returns "" at
     * once. A forecast day beyond the list's size also leaves "".
     */
    public static String getWeatherValue(Context context, String placeholder) {
        WeatherInfo weatherInfo = AppData.getInstance().weatherData;
        if (TextUtils.isEmpty(placeholder) || weatherInfo == null) {
            return "";
        }
        String weatherValue = "";
        if (TextUtils.equals("#WM#", placeholder)) {
            // A getTempUnits() of 0 prints "C"; any other value prints "F".
            weatherValue = weatherInfo.getTempUnits() == 0 ? "C" : "F";
        } else if (TextUtils.equals("#WLC#", placeholder)) {
            weatherValue = weatherInfo.getLocation();
        } else if (TextUtils.equals("#WEN#", placeholder)) {
            // The branches below need getCurrentConditions() to be non-null. Only #WEN# checks it,
            // yielding "" when it is missing.
            if (weatherInfo.getCurrentConditions() != null) {
                weatherValue = weatherInfo.getCurrentConditions().getEnglishText();
            }
        } else if (TextUtils.equals("#WTH#", placeholder)) {
            weatherValue = String.valueOf(weatherInfo.getCurrentConditions().getHigh());
        } else if (TextUtils.equals("#WTL#", placeholder)) {
            weatherValue = String.valueOf(weatherInfo.getCurrentConditions().getLow());
        } else if (TextUtils.equals("#WCT#", placeholder)) {
            weatherValue = String.valueOf(weatherInfo.getCurrentConditions().getTemperature());
        } else if (TextUtils.equals("#WCCI#", placeholder)) {
            weatherValue = weatherInfo.getCurrentConditions().getIcon();
        } else if (TextUtils.equals("#WCCT#", placeholder)) {
            weatherValue = weatherInfo.getCurrentConditions().getText();
        } else if (TextUtils.equals("#WCHN#", placeholder)) {
            weatherValue = String.valueOf(weatherInfo.getCurrentConditions().getHumidity());
        } else if (TextUtils.equals("#WCHP#", placeholder)) {
            weatherValue = String.valueOf(weatherInfo.getCurrentConditions().getHumidity()) + "%";
        } else if (TextUtils.equals("#WSUNRISE#", placeholder)) {
            // Sunrise and sunset load into the shared calendar and print as hour:minute without
            // padding. These branches use the 12-hour HOUR field and the 24 variants use
            // HOUR_OF_DAY, so 6:05 in the evening gives "6:5" or "18:5". The calendar's current
            // zone decides the local hour.
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunriseMillis());
            weatherValue = calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE);
        } else if (TextUtils.equals("#WSUNSET#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunsetMillis());
            weatherValue = calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE);
        } else if (TextUtils.equals("#WSUNRISE24#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunriseMillis());
            weatherValue = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } else if (TextUtils.equals("#WSUNSET24#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunsetMillis());
            weatherValue = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } else if (TextUtils.equals("#WSUNRISEH#", placeholder)) {
            // The H and M variants print the hour or the minute alone, using the same
            // shared-calendar conversion.
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunriseMillis());
            weatherValue = String.valueOf(calendar.get(Calendar.HOUR));
        } else if (TextUtils.equals("#WSUNRISEM#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunriseMillis());
            weatherValue = String.valueOf(calendar.get(Calendar.MINUTE));
        } else if (TextUtils.equals("#WSUNSETH#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunsetMillis());
            weatherValue = String.valueOf(calendar.get(Calendar.HOUR));
        } else if (TextUtils.equals("#WSUNSETM#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunsetMillis());
            weatherValue = String.valueOf(calendar.get(Calendar.MINUTE));
        } else if (TextUtils.equals("#WSUNRISEH24#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunriseMillis());
            weatherValue = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        } else if (TextUtils.equals("#WSUNSETH24#", placeholder)) {
            calendar.setTimeInMillis(weatherInfo.getCurrentConditions().getSunsetMillis());
            weatherValue = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        }else if (TextUtils.equals("#WFAH#", placeholder)) {
            // Each forecast branch checks size() > index before calling get(index), so a short
            // list yields "" instead of throwing. The forecast list itself must be non-null.
            if (weatherInfo.getForecast().size() > 0) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(0).getHigh());
            }
        } else if (TextUtils.equals("#WFAL#", placeholder)) {
            if (weatherInfo.getForecast().size() > 0) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(0).getLow());
            }
        } else if (TextUtils.equals("#WFACT#", placeholder)) {
            if (weatherInfo.getForecast().size() > 0) {
                weatherValue = weatherInfo.getForecast().get(0).getText();
            }
        } else if (TextUtils.equals("#WFACI#", placeholder)) {
            if (weatherInfo.getForecast().size() > 0) {
                weatherValue = weatherInfo.getForecast().get(0).getIcon();
            }
        } else if (TextUtils.equals("#WFAEN#", placeholder)) {
            if (weatherInfo.getForecast().size() > 0) {
                weatherValue = weatherInfo.getForecast().get(0).getEnglishText();
            }
        } else if (TextUtils.equals("#WFBH#", placeholder)) {
            if (weatherInfo.getForecast().size() > 1) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(1).getHigh());
            }
        } else if (TextUtils.equals("#WFBL#", placeholder)) {
            if (weatherInfo.getForecast().size() > 1) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(1).getLow());
            }
        } else if (TextUtils.equals("#WFBCT#", placeholder)) {
            if (weatherInfo.getForecast().size() > 1) {
                weatherValue = weatherInfo.getForecast().get(1).getText();
            }
        } else if (TextUtils.equals("#WFBCI#", placeholder)) {
            if (weatherInfo.getForecast().size() > 1) {
                weatherValue = weatherInfo.getForecast().get(1).getIcon();
            }
        } else if (TextUtils.equals("#WFBEN#", placeholder)) {
            if (weatherInfo.getForecast().size() > 1) {
                weatherValue = weatherInfo.getForecast().get(1).getEnglishText();
            }
        } else if (TextUtils.equals("#WFCH#", placeholder)) {
            if (weatherInfo.getForecast().size() > 2) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(2).getHigh());
            }
        } else if (TextUtils.equals("#WFCL#", placeholder)) {
            if (weatherInfo.getForecast().size() > 2) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(2).getLow());
            }
        } else if (TextUtils.equals("#WFCCT#", placeholder)) {
            if (weatherInfo.getForecast().size() > 2) {
                weatherValue = weatherInfo.getForecast().get(2).getText();
            }
        } else if (TextUtils.equals("#WFCCI#", placeholder)) {
            if (weatherInfo.getForecast().size() > 2) {
                weatherValue = weatherInfo.getForecast().get(2).getIcon();
            }
        } else if (TextUtils.equals("#WFCEN#", placeholder)) {
            if (weatherInfo.getForecast().size() > 2) {
                weatherValue = weatherInfo.getForecast().get(2).getEnglishText();
            }
        } else if (TextUtils.equals("#WFDH#", placeholder)) {
            if (weatherInfo.getForecast().size() > 3) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(3).getHigh());
            }
        } else if (TextUtils.equals("#WFDL#", placeholder)) {
            if (weatherInfo.getForecast().size() > 3) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(3).getLow());
            }
        } else if (TextUtils.equals("#WFDCT#", placeholder)) {
            if (weatherInfo.getForecast().size() > 3) {
                weatherValue = weatherInfo.getForecast().get(3).getText();
            }
        } else if (TextUtils.equals("#WFDCI#", placeholder)) {
            if (weatherInfo.getForecast().size() > 3) {
                weatherValue = weatherInfo.getForecast().get(3).getIcon();
            }
        } else if (TextUtils.equals("#WFDEN#", placeholder)) {
            if (weatherInfo.getForecast().size() > 3) {
                weatherValue = weatherInfo.getForecast().get(3).getEnglishText();
            }
        } else if (TextUtils.equals("#WFEH#", placeholder)) {
            if (weatherInfo.getForecast().size() > 4) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(4).getHigh());
            }
        } else if (TextUtils.equals("#WFEL#", placeholder)) {
            if (weatherInfo.getForecast().size() > 4) {
                weatherValue = String.valueOf(weatherInfo.getForecast().get(4).getLow());
            }
        } else if (TextUtils.equals("#WFECT#", placeholder)) {
            if (weatherInfo.getForecast().size() > 4) {
                weatherValue = weatherInfo.getForecast().get(4).getText();
            }
        } else if (TextUtils.equals("#WFECI#", placeholder)) {
            if (weatherInfo.getForecast().size() > 4) {
                weatherValue = weatherInfo.getForecast().get(4).getIcon();
            }
        } else if (TextUtils.equals("#WFEEN#", placeholder)) {
            if (weatherInfo.getForecast().size() > 4) {
                weatherValue = weatherInfo.getForecast().get(4).getEnglishText();
            }
        } else if (placeholder.equals("#DH1#")) {
            // resolveWithFormat routes #D tokens to getDateValue, so these branches run only when
            // getWeatherValue is called with such a token directly, and only when a snapshot
            // exists because of the early return. They set the shared calendar's zone without
            // resetting its time, so they read the instant it last held. The new zone stays in
            // force for every later user of calendar, including {dz}.
            calendar.setTimeZone(getTimeZone(1));
            String tz1h24 = String.valueOf((calendar.get(Calendar.HOUR_OF_DAY)));
            weatherValue = tz1h24;
        } else if (placeholder.equals("#DH2#")) {
            calendar.setTimeZone(getTimeZone(2));
            String tz2h24 = String.valueOf((calendar.get(Calendar.HOUR_OF_DAY)));
            weatherValue = tz2h24;
        } else if (placeholder.equals("#DH3#")) {
            calendar.setTimeZone(getTimeZone(3));
            String tz3h24 = String.valueOf((calendar.get(Calendar.HOUR_OF_DAY)));
            weatherValue = tz3h24;
        } else if (placeholder.equals("#DH4#")) {
            calendar.setTimeZone(getTimeZone(4));
            String tz4h24 = String.valueOf((calendar.get(Calendar.HOUR_OF_DAY)));
            weatherValue = tz4h24;
        } else if (placeholder.equals("#Dh1#")) {
            calendar.setTimeZone(getTimeZone(1));
            String tz1h12 = String.valueOf((calendar.get(Calendar.HOUR)));
            weatherValue = tz1h12;
        } else if (placeholder.equals("#Dh2#")) {
            calendar.setTimeZone(getTimeZone(2));
            String tz2h12 = String.valueOf((calendar.get(Calendar.HOUR)));
            weatherValue = tz2h12;
        } else if (placeholder.equals("#Dh3#")) {
            calendar.setTimeZone(getTimeZone(3));
            String tz3h12 = String.valueOf((calendar.get(Calendar.HOUR)));
            weatherValue = tz3h12;
        } else if (placeholder.equals("#Dh4#")) {
            calendar.setTimeZone(getTimeZone(4));
            String tz4h12 = String.valueOf((calendar.get(Calendar.HOUR)));
            weatherValue = tz4h12;
        } else if (placeholder.equals("#Dm1#")) {
            calendar.setTimeZone(getTimeZone(1));
            String tz1m = String.valueOf((calendar.get(Calendar.MINUTE)));
            weatherValue = tz1m;
        } else if (placeholder.equals("#Dm2#")) {
            calendar.setTimeZone(getTimeZone(2));
            String tz2m = String.valueOf((calendar.get(Calendar.MINUTE)));
            weatherValue = tz2m;
        } else if (placeholder.equals("#Dm3#")) {
            calendar.setTimeZone(getTimeZone(3));
            String tz3m = String.valueOf((calendar.get(Calendar.MINUTE)));
            weatherValue = tz3m;
        } else if (placeholder.equals("#Dm4#")) {
            calendar.setTimeZone(getTimeZone(4));
            String tz4m = String.valueOf((calendar.get(Calendar.MINUTE)));
            weatherValue = tz4m;
        } else if (placeholder.equals("#Ds1#")) {
            calendar.setTimeZone(getTimeZone(1));
            String tz1m = String.valueOf((calendar.get(Calendar.SECOND)));
            weatherValue = tz1m;
        } else if (placeholder.equals("#Ds2#")) {
            calendar.setTimeZone(getTimeZone(2));
            String tz2m = String.valueOf((calendar.get(Calendar.SECOND)));
            weatherValue = tz2m;
        } else if (placeholder.equals("#Ds3#")) {
            calendar.setTimeZone(getTimeZone(3));
            String tz3m = String.valueOf((calendar.get(Calendar.SECOND)));
            weatherValue = tz3m;
        } else if (placeholder.equals("#Ds4#")) {
            calendar.setTimeZone(getTimeZone(4));
            String tz4m = String.valueOf((calendar.get(Calendar.SECOND)));
            weatherValue = tz4m;
        } else if (placeholder.equals("#Dsms1#")) {
            // Seconds plus a millisecond fraction in the slot's zone, computed as #Dsms# does.
            calendar.setTimeZone(getTimeZone(1));
            String tz1s2 = String.valueOf(calendar.get(Calendar.MILLISECOND) / 1000f + calendar.get(Calendar.SECOND));
            weatherValue = tz1s2;
        } else if (placeholder.equals("#Dsms2#")) {
            calendar.setTimeZone(getTimeZone(2));
            String tz2s2 = String.valueOf(calendar.get(Calendar.MILLISECOND) / 1000f + calendar.get(Calendar.SECOND));
            weatherValue = tz2s2;
        } else if (placeholder.equals("#Dsms3#")) {
            calendar.setTimeZone(getTimeZone(3));
            String tz3s2 = String.valueOf(calendar.get(Calendar.MILLISECOND) / 1000f + calendar.get(Calendar.SECOND));
            weatherValue = tz3s2;
        } else if (placeholder.equals("#Dsms4#")) {
            calendar.setTimeZone(getTimeZone(4));
            String tz4s2 = String.valueOf(calendar.get(Calendar.MILLISECOND) / 1000f + calendar.get(Calendar.SECOND));
            weatherValue = tz4s2;
        }

        return weatherValue;
    }

    /**
     * #ZLP# is the constant "false" and #ZSC# the constant "0". #ZDEVICE# and #ZMANU# expose
     * Build.MODEL and Build.BRAND. Empty or unknown tokens give "".
     */
    public static String getDeviceValue(Context context, String placeholder) {
        String deviceValue = "";
        if (TextUtils.isEmpty(placeholder)) {
            return deviceValue;
        }
        if (TextUtils.equals("#ZLP#", placeholder)) {
            deviceValue = String.valueOf(false);
        } else if (TextUtils.equals("#ZSC#", placeholder)) {
            deviceValue = String.valueOf(0);
        } else if (TextUtils.equals("#ZDEVICE#", placeholder)) {
            deviceValue = Build.MODEL;
        } else if (TextUtils.equals("#ZMANU#", placeholder)) {
            deviceValue = Build.BRAND;
        }
        return deviceValue;
    }

    /**
     * Resolves one brace token, with "0" as the default for empty input, unmatched tokens and
     * branches that assign nothing. It fetches the battery broadcast, the current Date and the
     * weather snapshot up front whatever the token, then tests the branches in order, and the
     * first match wins. Two guard branches keep "0" when the snapshot or the needed forecast day
     * is missing. This lets the weather branches after them dereference weatherInfo and read
     * forecast elements 0 and 1 directly.
     */
    public static String getExtendedValue(Context context, String placeholder) {
        String value = "0";
        if (TextUtils.isEmpty(placeholder)) {
            return value;
        }
        // The battery intent is read even for non-battery tokens, so every call needs a Context on
        // which registerReceiver works.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean charged = false;
        int rawlevel = batteryIntent.getIntExtra("level", -1);
        int scale = batteryIntent.getIntExtra("scale", -1);
        int temp = batteryIntent.getIntExtra("temperature", -1);// 获得电池温度(整数)
        int status = batteryIntent.getIntExtra("status", -1);
        Date date = new Date();
        WeatherInfo weatherInfo = AppData.getInstance().weatherData;
        // {dd} and {ddz} both print the day of month padded to two digits.
        if (placeholder.equals("{dd}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            decimalFormat.applyPattern("00");
            String dayStr = decimalFormat.format(calendar.get(Calendar.DATE));
            value = dayStr;
        } else if (placeholder.equals("{ddz}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            decimalFormat.applyPattern("00");
            String ddz = decimalFormat.format(calendar.get(Calendar.DATE));
            value = ddz;
        } else if (placeholder.equals("{ddy}")) {
            // Day of year, formatted with the shared formatter's current pattern. With "00" left
            // over from an earlier branch, day 7 prints "07" and day 200 prints "200".
            calendar.setTimeInMillis(System.currentTimeMillis());
            String dayStr = decimalFormat.format(calendar.get(Calendar.DAY_OF_YEAR));
            value = dayStr;
        } else if (placeholder.equals("{ddw2}")) {
            // The weekday tables are Sunday first and indexed by DAY_OF_WEEK - 1, as in
            // getDateValue. {ddw0} prints that index itself, from 0 for Sunday to 6 for Saturday.
            String[] week = new String[]{"Su", "Mo", "Tu", "We", "Th", "Fr", "St"};
            calendar.setTimeInMillis(System.currentTimeMillis());
            value = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (placeholder.equals("{ddw}")) {
            String[] week = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sta"};
            calendar.setTimeInMillis(System.currentTimeMillis());
            value = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (placeholder.equals("{ddww}")) {
            String[] week = new String[]{
                    "Sunday", "Monday", "Tuesday",
                    "Wednesday", "Thursday",
                    "Friday", "Saturday"};
            calendar.setTimeInMillis(System.currentTimeMillis());
            value = week[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (placeholder.equals("{ddw0}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            value = (calendar.get(Calendar.DAY_OF_WEEK) - 1) + "";
        } else if (placeholder.equals("{ddim}")) {
            // day of month
            calendar.setTimeInMillis(System.currentTimeMillis());
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            value = dayOfMonth + "";
        } else if (placeholder.equals("{dn}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // {dn} is the 1-based month unpadded and {dnn} the same month padded, so month 3 gives
            // "3" and "03".
            int month = calendar.get(Calendar.MONTH) + 1;
            value = month + "";
        } else if (placeholder.equals("{dnn}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            decimalFormat.applyPattern("00");
            String month = decimalFormat.format(calendar.get(Calendar.MONTH) + 1);
            value = month;
        } else if (placeholder.equals("{dnnn}")) {
            String[] monthStr = new String[]{
                    "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                    "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
            calendar.setTimeInMillis(System.currentTimeMillis());
            value = monthStr[calendar.get(Calendar.MONTH)];
        } else if (placeholder.equals("{dnnnn}")) {
            String[] monthStr = new String[]{
                    "January", "February", "March", "April", "May", "June",
                    "July", "August", "September", "October", "November", "December"};
            calendar.setTimeInMillis(System.currentTimeMillis());
            value = monthStr[calendar.get(Calendar.MONTH)];
        } else if (placeholder.equals("{dy}")) {
            // "00" and "0000" set only a minimum digit count, so a four-digit year prints
            // identically under {dy} and {dyy}.
            calendar.setTimeInMillis(System.currentTimeMillis());
            decimalFormat.applyPattern("00");
            String year = decimalFormat.format(calendar.get(Calendar.YEAR));
            value = year;
        } else if (placeholder.equals("{dyy}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            decimalFormat.applyPattern("0000");
            String yearyy = decimalFormat.format(calendar.get(Calendar.YEAR));
            value = yearyy;
        } else if (placeholder.equals("{dwm}")) {
            // {dwm} and {dw} read the week fields of the shared calendar without refreshing its
            // time, so they reflect whatever instant the last branch stored.
            decimalFormat.applyPattern("0");
            value = decimalFormat.format(calendar.get(Calendar.WEEK_OF_MONTH));
        } else if (placeholder.equals("{dw}")) {
            decimalFormat.applyPattern("00");
            value = decimalFormat.format(calendar.get(Calendar.WEEK_OF_YEAR));
        } else if (placeholder.equals("{tz1l}")) {
            value = "Los Angeles";
        } else if (placeholder.equals("{tz1o}")) {
            value = "-8:00";
        } else if (placeholder.equals("{tz1t}")) {
            // The time is formatted in a fixed GMT-08:00 zone set on the formatter, so it follows
            // no daylight-saving rule; at 20:00 UTC it prints "12:00".
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT-08:00"));
            Date date2 = cal.getTime();
            SimpleDateFormat rtHHmm = new SimpleDateFormat("HH:mm");
            rtHHmm.setTimeZone(cal.getTimeZone());
            value = rtHHmm.format(date2);
        } else if (placeholder.equals("{tz1rh}")) {
            value = "0";
        } else if (placeholder.equals("{tz1rh24}")) {
            value = "0";
        } else if (placeholder.equals("{tz1rm}")) {
            value = "0";
        } else if (placeholder.equals("{tz2l}")) {
            value = "London";
        } else if (placeholder.equals("{tz2o}")) {
            value = "+0:00";
        } else if (placeholder.equals("{tz2t}")) {
            Calendar cal = Calendar.getInstance();
            // Same technique with a fixed GMT+00:00 zone, so 20:00 UTC prints "20:00".
            cal.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            Date date2 = cal.getTime();
            SimpleDateFormat rtHHmm = new SimpleDateFormat("HH:mm");
            rtHHmm.setTimeZone(cal.getTimeZone());
            value = rtHHmm.format(date2);
        } else if (placeholder.equals("{tz2rh}")) {
            value = "0";
        } else if (placeholder.equals("{tz2rh24}")) {
            value = "0";
        } else if (placeholder.equals("{tz2rm}")) {
            value = "0";
        } else if (placeholder.equals("{tz3l}")) {
            value = "Tokyo";
        } else if (placeholder.equals("{tz3o}")) {
            value = "+9:00";
        } else if (placeholder.equals("{tz3t}")) {
            Calendar cal = Calendar.getInstance();
            // Same technique with GMT+09:00, wrapping past midnight: 20:00 UTC prints "05:00".
            cal.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
            Date date2 = cal.getTime();
            SimpleDateFormat rtHHmm = new SimpleDateFormat("HH:mm");
            rtHHmm.setTimeZone(cal.getTimeZone());
            value = rtHHmm.format(date2);
        } else if (placeholder.equals("{tz3rh}")) {
            value = "0";
        } else if (placeholder.equals("{tz3rh24}")) {
            value = "0";
        } else if (placeholder.equals("{tz3rm}")) {
            value = "0";
        } else if (placeholder.equals("{dh}")) {
            // "h" prints 1-12, and % 12 turns 12 into 0, so 12:xx gives "0" and 15:xx gives "3".
            // {dhz} computes the same value.
            SimpleDateFormat SdfH = new SimpleDateFormat("h");
            value = String.valueOf(Integer.parseInt(SdfH.format(date)) % 12);
        } else if (placeholder.equals("{dh11}")) {
            SimpleDateFormat SdfH = new SimpleDateFormat("h");
            // Shifts the 1-12 hour down by one, so 1 becomes 0 and 12 becomes 11. {dh11z} matches
            // it.
            value = String.valueOf((Integer.parseInt(SdfH.format(date)) - 1) % 12);
        } else if (placeholder.equals("{dh24}")) {
            SimpleDateFormat formatter = new SimpleDateFormat("H");
            // {dh24} parses "H" (0-23) back to an int. {dh23} adds 23 modulo 24, stepping one hour
            // back with wrap-around, so 0 gives 23 and 5 gives 4.
            value = String.valueOf(Integer.parseInt(formatter.format(date)));
        } else if (placeholder.equals("{dh23}")) {
            SimpleDateFormat formatter = new SimpleDateFormat("H");
            value = String.valueOf((Integer.parseInt(formatter.format(date)) + 23) % 24);
        } else if (placeholder.equals("{dht}")) {
            // {dht} and {dh24t} both spell the 0-23 hour of day as a word.
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            value = numberWords[hour];
        } else if (placeholder.equals("{dh24t}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            value = numberWords[hour];
        } else if (placeholder.equals("{dhz}")) {
            SimpleDateFormat SdfH = new SimpleDateFormat("h");
            value = String.valueOf(Integer.parseInt(SdfH.format(date)) % 12);
        } else if (placeholder.equals("{dh11z}")) {
            SimpleDateFormat SdfH = new SimpleDateFormat("h");
            value = String.valueOf((Integer.parseInt(SdfH.format(date)) - 1) % 12);
        } else if (placeholder.equals("{dh24z}")) {
            SimpleDateFormat formatter = new SimpleDateFormat("H");
            value = String.valueOf(Integer.parseInt(formatter.format(date)));
        } else if (placeholder.equals("{dh23z}")) {
            SimpleDateFormat formatter = new SimpleDateFormat("H");
            value = String.valueOf((Integer.parseInt(formatter.format(date)) + 23) % 24);
        } else if (placeholder.equals("{dm}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            value = String.valueOf(calendar.get(Calendar.MINUTE));
        } else if (placeholder.equals("{dmz}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Manual zero padding of the minute: 4 becomes "04" and 34 stays "34".
            value = (calendar.get(Calendar.MINUTE) < 10)
                    ? "0" + calendar.get(Calendar.MINUTE) : String.valueOf(calendar.get(Calendar.MINUTE));
        } else if (placeholder.equals("{dhtt}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Hour of day modulo 12, then modulo 10, then plus 1. Hour 23 gives 11, then 1, then
            // "2"; hour 9 gives "10". {dhto} is computed identically.
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 12 % 10;
            value = String.valueOf(hour + 1);
        } else if (placeholder.equals("{dhto}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 12 % 10;
            value = String.valueOf(hour + 1);
        } else if (placeholder.equals("{dh11tt}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // {dh11tt} and {dh11to} both give the hour of day modulo 12, from 0 to 11.
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 12;
            value = String.valueOf(hour);
        } else if (placeholder.equals("{dh11to}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 12;
            value = String.valueOf(hour);
        } else if (placeholder.equals("{dh24tt}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Last digit of the 24-hour hour plus one, so 17 gives 8. The {dh23} pair below omits
            // the + 1, so 17 gives 7.
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 10;
            value = String.valueOf(hour + 1);
        } else if (placeholder.equals("{dh24to}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 10;
            value = String.valueOf(hour + 1);
        } else if (placeholder.equals("{dh23tt}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 10;
            value = String.valueOf(hour);
        } else if (placeholder.equals("{dh23to}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY) % 10;
            value = String.valueOf(hour);
        } else if (placeholder.equals("{dmz}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            decimalFormat.applyPattern("00");
            value = String.valueOf(decimalFormat.format(calendar.get(Calendar.MINUTE)));
        } else if (placeholder.equals("{dmt}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Tens and units of the minute: 47 gives 4 for {dmt} and {dmtt}, 7 for {dmo}, and
            // "SEVEN" for {dmot} via numberWords.
            int minute = calendar.get(Calendar.MINUTE) / 10;
            value = String.valueOf(minute);
        } else if (placeholder.equals("{dmo}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int minute = calendar.get(Calendar.MINUTE) % 10;
            value = String.valueOf(minute);
        } else if (placeholder.equals("{dmtt}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int minute = calendar.get(Calendar.MINUTE) / 10;
            value = String.valueOf(minute);
        } else if (placeholder.equals("{dmot}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int minute = calendar.get(Calendar.MINUTE) % 10;
            value = numberWords[minute];
        } else if (placeholder.equals("{ds}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int mSofhour = calendar.get(Calendar.SECOND);
            value = String.valueOf(mSofhour);

        } else if (placeholder.equals("{dsz}")) {
            decimalFormat.applyPattern("00");
            calendar.setTimeInMillis(System.currentTimeMillis());
            int ssz = calendar.get(Calendar.SECOND);
            value = String.valueOf(decimalFormat.format(ssz));
        } else if (placeholder.equals("{da}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // AM_PM is 0 before noon, which gives "AM"; otherwise the result is "PM", in fixed
            // English.
            int am = calendar.get(Calendar.AM_PM);
            value = (am == 0) ? "AM" : "PM";
        } else if (placeholder.equals("{dss}")) {
            // "sss" is the second padded to three digits, so second 7 prints "007". {dssz} parses
            // that and re-pads it with "000" to the same text.
            SimpleDateFormat formatter = new SimpleDateFormat("sss");
            String dss = formatter.format(date);
            value = dss;
        } else if (placeholder.equals("{dssz}")) {
            SimpleDateFormat formatter = new SimpleDateFormat("sss");
            String dssz = formatter.format(date);
            decimalFormat.applyPattern("000");
            value = decimalFormat.format(Integer.parseInt(dssz));
        } else if (placeholder.equals("{dsps}")) {
            // Milliseconds into the current minute, built from whole seconds: second 7 gives
            // "007", then 7 + 7 * 1000 = 7007. The formatter reads date while the multiplier reads
            // the refreshed calendar, two instants taken moments apart.
            calendar.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("sss");
            String dssz = formatter.format(date);
            int s = calendar.get(Calendar.SECOND) * 1000;
            String time1 = String.valueOf(Integer.parseInt(dssz) + s);
            value = time1;
        } else if (placeholder.equals("{dz}")) {
            // Names the zone of the shared calendar, which is the default zone unless a
            // setTimeZone call in getWeatherValue has changed it.
            calendar.setTimeInMillis(System.currentTimeMillis());
            TimeZone tz = calendar.getTimeZone();
            value = tz.getDisplayName();
        } else if (placeholder.equals("{dtp}")) {
            // Whole days since the epoch. The long division drops the fraction before formatting,
            // so "0.000000" always shows six zero decimals; 1.5 days of milliseconds prints
            // "1.000000".
            decimalFormat.applyPattern("0.000000");
            calendar.setTimeInMillis(System.currentTimeMillis());
            long mTime = calendar.getTimeInMillis();
            long sOfHour = mTime / (24 * 60 * 60 * 1000);
            value = decimalFormat.format(sOfHour);
        } else if (placeholder.equals("{drh}")) {
            // Hour-hand angle on a 12-hour dial, 30 degrees per hour plus the minute fraction:
            // 3:30 gives 3.5 * 360 / 12 = 105.0.
            decimalFormat.applyPattern("0.0");
            calendar.setTimeInMillis(System.currentTimeMillis());
            float hour = calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) / 60f;
            hour = hour * 360 / 12;
            value = decimalFormat.format(hour);
        } else if (placeholder.equals("{drh24}")) {
            decimalFormat.applyPattern("0.0");
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Hour-hand angle on a 24-hour dial, 15 degrees per hour: 15:30 gives 15.5 * 15 =
            // 232.5.
            float hour = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f;
            hour = hour * 360 / 24;
            value = decimalFormat.format(hour);
        } else if (placeholder.equals("{drh0}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Whole-hour angle without minutes, so 3:50 gives 90. It is formatted with the pattern
            // last applied to the shared formatter.
            float hour = calendar.get(Calendar.HOUR);
            hour = hour * 360 / 12;
            value = decimalFormat.format(hour);
        } else if (placeholder.equals("{drm}")) {

            // Minute-hand angle, 6 degrees per minute with seconds as a fraction: 12 min 30 s
            // gives 12.5 * 6 = 75.0. "00.0" pads, so 1 minute 0 seconds gives "06.0".
            decimalFormat.applyPattern("00.0");
            calendar.setTimeInMillis(System.currentTimeMillis());
            float minute = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND) / 60f;
            minute = minute * 360 / 60;
            value = decimalFormat.format(minute);
        } else if (placeholder.equals("{drs}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Second-hand angle in whole-second steps of 6 degrees, using the formatter's last
            // pattern. {drss} adds the millisecond fraction, so 15.5 s gives 93.0, printed by
            // Float.toString.
            float second = calendar.get(Calendar.SECOND);
            second = second * 360 / 60;
            value = decimalFormat.format(second);
        } else if (placeholder.equals("{drss}")) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            float second = calendar.get(Calendar.MILLISECOND) / 1000f
                    + calendar.get(Calendar.SECOND);
            second = second * 360 / 60;
            value = String.valueOf(second);
        } else if (placeholder.equals("{drms}")) {
            value = "0";
        } else if (placeholder.equals("{bl}")) {
            // The plain {b} tokens repeat getBatteryValue's arithmetic: an integer percentage and
            // a truncated Celsius value, with U+00BA before C or F in the d variants.
            value = String.valueOf(rawlevel * 100 / scale);
        } else if (placeholder.equals("{blp}")) {
            value = String.valueOf(rawlevel * 100 / scale) + "%";
        } else if (placeholder.equals("{btc}")) {
            value = String.valueOf(temp / 10);
        } else if (placeholder.equals("{btf}")) {
            value = String.valueOf(Math.round(32 +
                    1.8 * (temp / 10)));
        } else if (placeholder.equals("{btcd}")) {
            value = String.valueOf(temp / 10) +
                    "\u00baC";
        } else if (placeholder.equals("{btfd}")) {
            value = String.valueOf(Math.round(32 +
                    1.8 * (temp / 10))) + "\u00baF";
        } else if (placeholder.equals("{bc}")) {
            charged = status == BatteryManager.BATTERY_STATUS_CHARGING;
            charged |= status == BatteryManager.BATTERY_STATUS_FULL;
            value = charged ? "charging" : "no charge";
        } else if (placeholder.equals("{pbl}")) {
            value = String.valueOf(rawlevel * 100 / scale);
        } else if (placeholder.equals("{pblp}")) {
            value = rawlevel * 100 / scale + "%";
        } else if (placeholder.equals("{pbtc}")) {
            // The {pb} temperature tokens keep the tenth, so 287 gives 28.7. Fahrenheit is 28.7 *
            // 1.8 + 32, about 83.66, printed by Double.toString after float widening, so it may
            // show many digits. The d variants use the degree sign U+00B0.
            value = String.valueOf(temp / 10.f);
        } else if (placeholder.equals("{pbtf}")) {
            value = String.valueOf(temp / 10.f * 1.8 +
                    32);
        } else if (placeholder.equals("{pbtcd}")) {
            value = String.valueOf(temp / 10.f) +
                    "\u00b0C";
        } else if (placeholder.equals("{pbtfd}")) {
            value = String.valueOf(temp / 10.f * 1.8 +
                    32) + "\u00b0F";
        } else if (placeholder.equals("{pbc}")) {
            charged = status == BatteryManager.BATTERY_STATUS_CHARGING;
            charged |= status == BatteryManager.BATTERY_STATUS_FULL;
            // {pbc} uses the same status test as {bc} but returns capitalised wording.
            value = charged ? "Charging" : "Not charging";
        } else if (placeholder.equals("{pws}")) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // calculateSignalLevel maps the RSSI into 5 buckets, printing 0 for the weakest
            // through 4.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int signalLevel = WifiManager.calculateSignalLevel(
                    wifiInfo.getRssi(), 5);
            value = String.valueOf(signalLevel);
        } else if (placeholder.equals("{pwc}")) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The TYPE_WIFI network state gives "Y" when connected and "N" otherwise.
            NetworkInfo networkInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            value = networkInfo.isConnected() ? "Y" : "N";
        } else if (placeholder.equals("{aname}")) {
            // {aname} and {aman} match #ZDEVICE# and #ZMANU#. {awname} and the other {a} and {sw}
            // tokens return fixed text.
            value = Build.MODEL;
        } else if (placeholder.equals("{aman}")) {
            value = Build.BRAND;
        } else if (placeholder.equals("{awname}")) {
            value = "Motorola 360";
        } else if (placeholder.equals("{around}")) {
            value = "0";
        } else if (placeholder.equals("{atyre}")) {
            value = "0";
        } else if (placeholder.equals("{abright}")) {
            value = "0";
        } else if (placeholder.equals("{abss}")) {
            value = "0";
        } else if (placeholder.equals("{alat}")) {
            value = "0";
        } else if (placeholder.equals("{alon}")) {
            value = "0";
        } else if (placeholder.equals("{swh}")) {
            value = "0";
        } else if (placeholder.equals("{swm}")) {
            value = "0";
        } else if (placeholder.equals("{sws}")) {
            value = "0";
        } else if (placeholder.equals("{swss}")) {
            value = "0";
        } else if (placeholder.equals("{swsss}")) {
            value = "0";
        } else if (placeholder.equals("{swsst}")) {
            value = "0";
        } else if (placeholder.equals("{swr}")) {
            value = "0";
        } else if (placeholder.equals("{swrm}")) {
            value = "0";
        } else if (placeholder.equals("{swrs}")) {
            value = "0";
        } else if (placeholder.equals("{swrss}")) {
            value = "0";
        } else if (weatherInfo == null && placeholder.startsWith("{w")
                && !placeholder.equals("{wm}") && !placeholder.equals("{wmp}")) {
            // Until a weather snapshot arrives, tokens that read it keep the default "0".
        } else if (placeholder.equals("{wl}")) {
            // {wm} and {wmp} are excluded from the snapshot guard above because their branches
            // return constants. {wl} and {wml} both give the snapshot's location.
            value = weatherInfo.getLocation();
        } else if (placeholder.equals("{wt}")) {
            value = String.valueOf(weatherInfo.getCurrentConditions().getTemperature());
        } else if (placeholder.equals("{wth}")) {
            value = String.valueOf(weatherInfo.getCurrentConditions().getHigh());
        } else if (placeholder.equals("{wtl}")) {
            value = String.valueOf(weatherInfo.getCurrentConditions().getLow());
        } else if (placeholder.equals("{wtd}")) {
            // The d variants append °C to the raw number whatever the snapshot's unit setting, and
            // {wm} is always °C.
            value = String.valueOf(weatherInfo.getCurrentConditions().getTemperature()) + "\u00b0C";
        } else if (placeholder.equals("{wthd}")) {
            value = String.valueOf(weatherInfo.getCurrentConditions().getHigh()) + "\u00b0C";
        } else if (placeholder.equals("{wtld}")) {
            value = String.valueOf(weatherInfo.getCurrentConditions().getLow()) + "\u00b0C";
        } else if (placeholder.equals("{wm}")) {
            value = "\u00b0C";
        } else if (placeholder.equals("{wct}")) {
            value = weatherInfo.getCurrentConditions().getText();
        } else if (placeholder.equals("{wci}")) {
            value = weatherInfo.getCurrentConditions().getIcon();
        } else if (placeholder.equals("{wh}")) {
            value = String.valueOf(weatherInfo.getCurrentConditions().getHumidity());
        } else if (placeholder.equals("{whp}")) {
            value = String.valueOf(weatherInfo.getCurrentConditions().getHumidity()) + "%";
        } else if (placeholder.equals("{wp}")) {
            value = "0";
        } else if (placeholder.equals("{wws}")) {
            value = "0";
        } else if (placeholder.equals("{wwd}")) {
            value = "0";
        } else if (placeholder.equals("{wwdb}")) {
            value = "0";
        } else if (placeholder.equals("{wwdbb}")) {
            value = "0";
        } else if (placeholder.equals("{wcl}")) {
            value = "0";
        } else if (placeholder.equals("{wr}")) {
            value = "0";
        } else if (placeholder.equals("{wsr}")) {
            // Sunrise and sunset are formatted as HH:mm in the default zone by a fresh formatter,
            // independent of the shared calendar.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            value = String.valueOf(sdf.format(new Date(weatherInfo.getCurrentConditions().getSunriseMillis())));
        } else if (placeholder.equals("{wss}")) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            value = String.valueOf(sdf.format(new Date(weatherInfo.getCurrentConditions().getSunsetMillis())));
        } else if (placeholder.equals("{wsrp}")) {
            decimalFormat.applyPattern("0.0");
            // Whole days since the epoch for the sunrise moment. The long division drops the
            // fraction, so the "0.0" output always ends in .0.
            value = decimalFormat.format(weatherInfo.getCurrentConditions().getSunriseMillis() /
                    (24 * 60 * 60 * 1000));
        } else if (placeholder.equals("{wssp}")) {
            decimalFormat.applyPattern("0.0");
            value = decimalFormat.format(weatherInfo.getCurrentConditions().getSunsetMillis() /
                    (24 * 60 * 60 * 1000));
        } else if (placeholder.equals("{wmp}")) {
            value = "1";
        } else if (placeholder.equals("{wml}")) {
            value = weatherInfo.getLocation();
        } else if (placeholder.equals("{wlu}")) {
            value = "0";
        } else if ((placeholder.startsWith("{wf0") && weatherInfo.getForecast().size() < 1)
                || (placeholder.startsWith("{wf1") && weatherInfo.getForecast().size() < 2)) {
            // A forecast day missing from the list keeps the default "0".
        } else if (placeholder.equals("{wf0dt}")) {
            // {wf0dt} and {wf0dth} both give forecast day 0's high temperature. The {wf1} tokens
            // read element 1 the same way.
            value = String.valueOf(weatherInfo.getForecast().get(0).getHigh());
        } else if (placeholder.equals("{wf0dth}")) {
            value = String.valueOf(weatherInfo.getForecast().get(0).getHigh());
        } else if (placeholder.equals("{wf0dtl}")) {
            value = String.valueOf(weatherInfo.getForecast().get(0).getLow());
        } else if (placeholder.equals("{wf0dct}")) {
            value = weatherInfo.getForecast().get(0).getText();
        } else if (placeholder.equals("{wf0dci}")) {
            value = weatherInfo.getForecast().get(0).getIcon();
        } else if (placeholder.equals("{wf1dt}")) {
            value = String.valueOf(weatherInfo.getForecast().get(1).getHigh());
        } else if (placeholder.equals("{wf1dth}")) {
            value = String.valueOf(weatherInfo.getForecast().get(1).getHigh());
        } else if (placeholder.equals("{wf1dtl}")) {
            value = String.valueOf(weatherInfo.getForecast().get(1).getLow());
        } else if (placeholder.equals("{wf1dct}")) {
            value = weatherInfo.getForecast().get(1).getText();
        } else if (placeholder.equals("{wf1dci}")) {
            value = weatherInfo.getForecast().get(1).getIcon();
        } else if (placeholder.equals("{cex}")) {
            // {cex} is "true" when the city list exists and has at least one entry. {c1ex} also
            // needs that first entry to be non-null.
            if (AppData.getInstance().cityWeatherList != null && AppData.getInstance().cityWeatherList.size() >= 1) {
                value = "true";
            } else {
                value = "false";
            }
        } else if (placeholder.equals("{c1ex}")) {
            if (AppData.getInstance().cityWeatherList != null && !AppData.getInstance().cityWeatherList.isEmpty()
                    && AppData.getInstance().cityWeatherList.get(0) != null) {
                value = "true";
            } else {
                value = "false";
            }
        } else if (placeholder.equals("{c1t}")) {

        } else if (placeholder.equals("{c1b}")) {

        } else if (placeholder.equals("{c1br}")) {
            value = "0";
        } else if (placeholder.equals("{c1bp}")) {
            // Whole days since the epoch for the first entry's startTime, formatted "0.00", so the
            // decimals are always zero. With no entries the default "0" stays.
            if (AppData.getInstance().cityWeatherList != null && AppData.getInstance().cityWeatherList.size() > 0) {
                long mTime = AppData.getInstance().cityWeatherList.get(0).startTime;
                decimalFormat.applyPattern("0.00");
                value = decimalFormat.format(mTime / (24 * 60 * 60 * 1000));
            }

        } else if (placeholder.equals("{c1e}")) {
            if (AppData.getInstance().cityWeatherList != null && AppData.getInstance().cityWeatherList.size() > 0) {
                long mTime = AppData.getInstance().cityWeatherList.get(0).endTime;
                // End time of the first entry, formatted as HH:mm in the default zone.
                SimpleDateFormat rtHHmm = new SimpleDateFormat("HH:mm");
                value = rtHHmm.format(new Date(mTime));
            }
        } else if (placeholder.equals("{c1er}")) {
            value = "0";
        } else if (placeholder.equals("{c1ep}")) {
            // The same whole-day computation as {c1bp}, applied to endTime.
            if (AppData.getInstance().cityWeatherList != null && AppData.getInstance().cityWeatherList.size() > 0) {
                long mTime = AppData.getInstance().cityWeatherList.get(0).endTime;
                decimalFormat.applyPattern("0.00");
                value = decimalFormat.format(mTime / (24 * 60 * 60 * 1000));
            }

        } else if (placeholder.equals("{c1l}")) {
            // {c1l}, {c1c} and {c1i} return the first entry's location, content and id, or keep
            // "0" when there are no entries.
            if (AppData.getInstance().cityWeatherList != null && AppData.getInstance().cityWeatherList.size() > 0) {
                value = AppData.getInstance().cityWeatherList.get(0).location;
            }

        } else if (placeholder.equals("{c1c}")) {
            if (AppData.getInstance().cityWeatherList != null && AppData.getInstance().cityWeatherList.size() > 0) {
                value = AppData.getInstance().cityWeatherList.get(0).content;
            }
        } else if (placeholder.equals("{c1i}")) {
            if (AppData.getInstance().cityWeatherList != null && AppData.getInstance().cityWeatherList.size() > 0) {
                value = String.valueOf(AppData.getInstance().cityWeatherList.get(0).id);
            }
        } else if (placeholder.equals("{ssc}")) {
            value = "0";
        } else if (placeholder.equals("{shr}")) {
            value = "0";
        } else if (placeholder.equals("{sax}")) {
            // Accelerometer and gyroscope values are whatever AppContext last stored, printed
            // through String.valueOf.
            value = String.valueOf(AppContext.getInstance().getAccelX());
        } else if (placeholder.equals("{say}")) {
            value = String.valueOf(AppContext.getInstance().getAccelY());
        } else if (placeholder.equals("{saz}")) {
            value = String.valueOf(AppContext.getInstance().getAccelZ());
        } else if (placeholder.equals("{sgx}")) {
            value = String.valueOf(AppContext.getInstance().getGyroX());
        } else if (placeholder.equals("{sgy}")) {
            value = String.valueOf(AppContext.getInstance().getGyroY());
        } else if (placeholder.equals("{sgz}")) {
            value = String.valueOf(AppContext.getInstance().getGyroZ());
        } else if (placeholder.equals("{scr}")) {
            // {scr} negates the azimuth, so 90 becomes -90.0. {sct} prints it unchanged.
            value = String.valueOf(AppContext.getInstance().getAzimuth() * (-1.0f));
        } else if (placeholder.equals("{sct}")) {
            value = String.valueOf(AppContext.getInstance().getAzimuth());
        } else if (placeholder.equals("{sctd}")) {
            // {sctd} appends a degree sign to the azimuth's text.
            value = String.valueOf(AppContext.getInstance().getAzimuth() + "\u00b0");
        } else if (placeholder.equals("{scb}")) {
            value = "0";
            // Passes the azimuth and 8 to WatchFaceFiles.selectDialItem and shows the string
            // resource named by the returned item's layout id; {scbb} passes 16 instead. A null
            // item keeps "0".
            LayoutConfig dialItem = WatchFaceFiles.selectDialItem(AppContext.getInstance().getAzimuth(), 8);
            if (dialItem != null) {
                value = context.getString(dialItem.getLayoutId());
            }
        } else if (placeholder.equals("{scbb}")) {
            value = "0";
            LayoutConfig dialItem = WatchFaceFiles.selectDialItem(AppContext.getInstance().getAzimuth(), 16);
            if (dialItem != null) {
                value = context.getString(dialItem.getLayoutId());
            }
        } else if (placeholder.equals("{sctdb}")) {
            value = "0";
            LayoutConfig dialItem = WatchFaceFiles.selectDialItem(AppContext.getInstance().getAzimuth(), 8);
            if (dialItem != null) {
                // {sctdb} and {sctdbb} prefix the same resource text with the azimuth and a degree
                // sign, so an azimuth of 90 gives "90° " followed by the label.
                value = AppContext.getInstance().getAzimuth() + "\u00b0 " + context.getString(dialItem.getLayoutId());

            }
        } else if (placeholder.equals("{sctdbb}")) {
            value = "0";
            LayoutConfig dialItem = WatchFaceFiles.selectDialItem(AppContext.getInstance().getAzimuth(), 16);
            if (dialItem != null) {
                value = AppContext.getInstance().getAzimuth() + "\u00b0 " + context.getString(dialItem.getLayoutId());
            }
        }


        return value;
    }

}
