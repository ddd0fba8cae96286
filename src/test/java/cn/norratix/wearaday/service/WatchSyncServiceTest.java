/*
 * Checks that the sync service is started along with the app, then that it pushes the battery, the
 * missed-call count and the status JSON to the watch as phone state changes. After each change the
 * main looper is idled so queued work runs before StandInWatch.getLastSent is read.
 * TestSupport.end runs after the test.
 */
package cn.norratix.wearaday.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.norratix.wearaday.TestSupport;

import com.google.android.gms.wearable.StandInWatch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** WatchSyncService pushes the phone's battery, missed calls and settings to the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncServiceTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void thePhonesBatteryMissedCallsAndSettingsReachTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<String>();
        // Drains every service the app started on launch; WatchSyncService must be among them
        // without the test starting it.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(WatchSyncService.class.getName()));

        WatchHost.stickyBattery(37, 50);
        // Started again after the sticky battery is in place, so its first push carries 37 out of
        // 50, which is 74.
        TestSupport.startService(WatchSyncService.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(74, StandInWatch.getLastSent("/norratix/battery_cn").getInt("battery"));

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Ringing then idle, with no off-hook in between, counts as a missed call.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        int missed = StandInWatch.getLastSent("/norratix/unread/call").getInt("unreadCall");
        // At least one, and kept as the baseline for the answered call below.
        assertTrue(missed >= 1);
        // an answered call is no missed call
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Going off-hook before idle marks the call answered, so the count stays at its baseline.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(missed, StandInWatch.getLastSent("/norratix/unread/call").getInt("unreadCall"));

        // A brightness change alone makes the service resend the status; the resend carries 33 and
        // still the battery of 74.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 33);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject status = new JSONObject(StandInWatch.getLastSent("/norratix_cn/setting").getString("/init"));
        assertEquals(33, status.getInt("brightness"));
        assertEquals(74, status.getInt("battery"));
    }
}
