/*
 * Checks the helpers the screens and services use: parsing and showing server times, deciding
 * quiet hours, building the common query, and resuming a broken download. iso builds timestamps
 * relative to the current clock, so relative-time strings can be checked without a fixed date. The
 * download test writes the first 100 bytes of a known apk as the partial file and then lets
 * ApiClient.resumeDownload finish it from StandInServer.
 */
package cn.norratix.wearaday.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.model.AppItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The rules the screens and services rest on: the server's times, quiet hours, the common query
 * and resuming a download.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static String iso(long millisAgo) {
        // No zone or fraction in the pattern; local time is used both here and when the helpers
        // compare with now.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - millisAgo));
    }

    @Test
    public void serverTimesReadAndShowRelativeToNow() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar c = Calendar.getInstance();
        // The hour is not checked, since converting the +08:00 offset to the local zone can move
        // it; year, minute and second stay put.
        c.setTime(AppUtils.parseIsoDate("2016-05-01T12:30:45.123+08:00"));
        assertEquals(2016, c.get(Calendar.YEAR));
        assertEquals(30, c.get(Calendar.MINUTE));
        assertEquals(45, c.get(Calendar.SECOND));
        // A date with no time still parses; getDate gives the day of the month, 1.
        assertEquals(1, AppUtils.parseIsoDate("2016-05-01").getDate());
        // Text that is not a date gives null rather than an exception.
        assertNull(AppUtils.parseIsoDate("yesterday"));

        // Ten seconds ago reads as just now; five minutes plus a second rounds down to 5 minutes,
        // three hours plus a second to 3 hours, and 26 hours to 1 day.
        assertEquals("just now", AppUtils.formatRelativeTime(context, iso(10000)));
        assertEquals("5 minutes ago", AppUtils.formatRelativeTime(context, iso(5 * 60000 + 1000)));
        assertEquals("3 hours ago", AppUtils.formatRelativeTime(context, iso(3 * 3600000 + 1000)));
        assertEquals("1 day ago", AppUtils.formatRelativeTime(context, iso(26 * 3600000L)));
        // A date this old is shown as the plain date, while formatReplyTime shows the date with
        // hours and minutes.
        assertEquals("2016-05-01", AppUtils.formatRelativeTime(context, "2016-05-01T12:30:45"));
        assertEquals("2016-05-01 12:30", AppUtils.formatReplyTime(context, "2016-05-01T12:30:45"));
        // Only the date part is compared, so a clock tick between the two calls cannot fail the
        // check.
        assertEquals(AppUtils.getCurrentTimeIso().substring(0, 10), iso(0).substring(0, 10));
    }

    @Test
    public void quietHoursMayRunPastMidnight() {
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY);
        // With h the current hour the window runs from h - 1 to h + 1 modulo 24, so at h = 0 it
        // runs 23:00 to 01:00 and still covers now.
        AppUtils.saveDisturbTime((h + 23) % 24, 0, (h + 1) % 24, 0);
        assertTrue(AppUtils.isInDisturbTime());
        // Swapped, the window runs from h + 1 round midnight to h - 1 and leaves out the current
        // hour.
        AppUtils.saveDisturbTime((h + 1) % 24, 0, (h + 23) % 24, 0);
        assertFalse(AppUtils.isInDisturbTime());
        // Equal start and end count as no quiet time at all, not a whole day.
        AppUtils.saveDisturbTime(h, 0, h, 0);
        assertFalse(AppUtils.isInDisturbTime());
    }

    @Test
    public void commonParamsFollowAnExistingQuery() {
        String params = HttpParams.getCommonParams(RuntimeEnvironment.getApplication());
        // Starting with & lets the params be appended to a URL that already has a query; no spaces
        // may appear in them.
        assertTrue(params, params.startsWith("&channel=main&"));
        assertFalse(params, params.contains(" "));
    }

    @Test
    public void pausedDownloadResumesIntoTheWholePackage() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        byte[] whole = Files.readAllBytes(new File("stubs/standin/server/data/files/app-1.apk").toPath());
        AppItem app = AppItem.fromJson(new JSONObject().put("id", 9001)
                .put("apklink", System.getProperty("wearaday.server") + "/api.vendor.example/files/app-1.apk"));
        // resumeDownload is given only the id, so the app is put in activeDownloads first.
        AppData.getInstance().activeDownloads.add(app);
        File apk = new File(AppUtils.getApkPath(9001));
        apk.getParentFile().mkdirs();
        // A finished apk from an earlier run is deleted so the wait below means this resumed
        // download finished.
        apk.delete();
        // The partial file sits beside the apk, with .tmp in place of .apk, and holds the first
        // 100 bytes.
        FileOutputStream partial = new FileOutputStream(AppUtils.getApkPath(9001).replace(".apk", ".tmp"));
        partial.write(whole, 0, 100);
        partial.close();

        ApiClient.resumeDownload(context, 9001);
        TestSupport.waitUntil(apk::exists);
        // The bytes must match exactly, so the rest was appended after byte 100; the .tmp is then
        // gone and the downloaded count covers the whole file, not just the resumed part.
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
        assertFalse(new File(AppUtils.getApkPath(9001).replace(".apk", ".tmp")).exists());
        assertEquals(whole.length, app.getDownloadedBytes());
    }
}
