/*
 * Drives NotificationMonitor under Robolectric. Each notification is first added to the shadow
 * listener's active list and then delivered through onNotificationPosted, as the system would do
 * it. Tests seed the app tables through the content provider and check which notifications stay
 * active or get reposted.
 */
package cn.norratix.wearaday.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import cn.norratix.wearaday.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

/** NotificationMonitor filters the phone's notifications by the apps the user chose. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorTest {
    private Application app;
    private NotificationMonitor monitor;
    private ShadowNotificationListenerService shadow;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No quiet hours, so the default night window (22:00 to 07:00) cancels nothing at any hour.
        AppUtils.saveDisturbTime(0, 0, 0, 0);
        monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        // The shadow holds the list that getActiveNotifications returns and that cancelling
        // removes from.
        shadow = shadowOf(monitor);
    }

    @Test
    public void aBlockedAppsNotificationIsCancelledAndAnotherAppsStays() {
        // A row in local_apps is written with block set to true, which marks the app as one to
        // silence.
        addApp("local_apps", "com.example.chat");
        post("com.example.chat", 1, "hello");
        post("com.example.mail", 2, "hello");
        assertEquals(1, monitor.getActiveNotifications().length);
        // Only the unlisted app's notification survives.
        assertEquals("com.example.mail", monitor.getActiveNotifications()[0].getPackageName());
    }

    @Test
    public void aNotificationWithABlockWordIsCancelled() {
        // The text contains a word on the monitor's block list, so the notification goes even
        // though its app is not listed.
        post("com.example.mail", 3, "新楼盘房产特价");
        assertEquals(0, monitor.getActiveNotifications().length);
    }

    @Test
    public void aVibrationAppsNotificationIsRepostedToVibrate() {
        addApp("vibration_apps", "com.example.sms");
        post("com.example.sms", 4, "hi");
        // The original leaves the active list and is reposted through NotificationManager under
        // the same id.
        assertEquals(0, monitor.getActiveNotifications().length);
        Notification reposted = shadowOf((NotificationManager) monitor.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4);
        assertNotNull(reposted);
        // The reposted copy vibrates by default and disappears when tapped.
        assertTrue((reposted.defaults & Notification.DEFAULT_VIBRATE) != 0);
        assertTrue((reposted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    private void addApp(String table, String pkg) {
        ContentValues values = new ContentValues();
        values.put("name", pkg);
        values.put("pkg", pkg);
        values.put("block", table.equals("local_apps"));
        // name and pkg get the same value, and block is true only for local_apps.
        app.getContentResolver().insert(Uri.parse("content://cn.norratix.wearaday.provider/" + table), values);
    }

    private void post(String pkg, int id, String text) {
        Notification notification = new Notification.Builder(app).setContentText(text).build();
        // The returned key identifies the added entry among all active ones.
        String key = shadow.addActiveNotification(pkg, id, notification);
        for (android.service.notification.StatusBarNotification sbn : monitor.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                // Only the matching entry is delivered, once, as a single posting would be.
                monitor.onNotificationPosted(sbn);
            }
        }
    }
}
