package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.proxy.core.LocalVpnService;
import cn.norratix.wearaday.service.InstallService;
import cn.norratix.wearaday.service.WatchHost;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PlayServicesChecker;

import com.google.android.gms.wearable.StandInWatch;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The watch setup guide: the Google apps it installs (InstallService), the proxy, the watch check. */
@RunWith(RobolectricTestRunner.class)
public class NoviceActicityTest {
    /**
     * Set in setUp, since every test needs the application for preferences and the started-intent
     * queues.
     */
    private Application app;

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // The preference is written before any screen starts, so every guide in this class sees
        // isFirstConn as false.
        app.getSharedPreferences("HelpOperation", 0).edit().putBoolean("isFirstConn", false).commit();
        WatchHost.stickyBattery(37, 50);
    }

    @Test
    public void theGuideFromTheDrawerDownloadsTheGoogleAppsOneByOneThenHandsThemToTheInstaller() throws Exception {
        // the packages folder outlives a test on this host
        new File(AppUtils.getApkPath(3)).delete();
        // Packages 3, 4 and 410 are removed so the later exists checks pass only on new downloads.
        new File(AppUtils.getApkPath(4)).delete();
        new File(AppUtils.getApkPath(410)).delete();
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.navigation_header_refresh).performClick();
        // The refresh click only records an intent. The guide is started from that intent, taken
        // from the main screen.
        final NoviceActicity guide = TestSupport.start(NoviceActicity.class, shadowOf(main).getNextStartedActivity());
        Intent start = nextService(InstallService.class);
        // The default given here is true, so the assertion proves the guide put isRoot in as
        // false.
        assertFalse(start.getBooleanExtra("isRoot", true));
        // Runs the command the guide asked for. The guide's adapter then fills with 2 entries and
        // its hint is hidden.
        TestSupport.startService(InstallService.class, start).startCommand(0, 1);
        waitUntil(() -> guide.adapter != null && guide.adapter.getCount() == 2);
        assertEquals(View.GONE, guide.hintView.getVisibility());
        // The main screen's update check (3 s after its home data) lists this app's version 2 too.
        waitUntil(() -> PlayServicesChecker.findEntryByType(410) != null);

        guide.mainButton.performClick();
        // the system asks whether the download proxy may run; the user agrees
        Intent vpnRequest = shadowOf(guide).getNextStartedActivityForResult().intent;
        shadowOf(guide).receiveResult(vpnRequest, Activity.RESULT_OK, null);
        assertTrue(nextService(LocalVpnService.class) != null);
        // The proxy takes its configuration from the server.
        assertEquals("http://api.store.example/v2/proxy/config", LocalVpnService.configUrl);
        // The saved proxy address must end with the same host and path as
        // LocalVpnService.configUrl.
        waitUntil(() -> app.getSharedPreferences("StoreProxy", 0).getString("CONFIG_URL_KEY", "")
                .endsWith("/api.store.example/v2/proxy/config"));
        waitUntil(() -> new File(AppUtils.getApkPath(3)).exists() && new File(AppUtils.getApkPath(4)).exists()
                && installIntent() != null);
        // The first install intent points at 3.apk, and the main button stays disabled while the
        // packages are installed.
        assertTrue(installIntent().getData().getPath().endsWith("/3.apk"));
        assertFalse(guide.mainButton.isEnabled());
    }

    @Test
    public void theGuideShowsItsLastPageWhenAWatchIsConnected() {
        NoviceActicity guide = TestSupport.start(NoviceActicity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, guide.viewPager.getCurrentItem());

        // Once the watch is disconnected, a new guide stays on page 0.
        StandInWatch.setConnected(false);
        NoviceActicity alone = TestSupport.start(NoviceActicity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alone.viewPager.getCurrentItem());
    }

    /**
     * Consumes started-service intents until one names the given class. Intents skipped on the way
     * are gone, and null means none matched.
     */
    private Intent nextService(Class<?> type) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    private Intent installIntent() {
        // Peeks so the matching install intent stays queued and later calls return it again. Only
        // the intents in front of it are consumed.
        for (Intent intent = shadowOf(app).peekNextStartedActivity(); intent != null; intent = shadowOf(app).peekNextStartedActivity()) {
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                return intent;
            }
            shadowOf(app).getNextStartedActivity();
        }
        return null;
    }
}
