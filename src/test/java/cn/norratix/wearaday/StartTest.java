/*
 * Robolectric tests of the start path, each beginning with StandInServer started and the
 * application taken from RuntimeEnvironment. launch() goes through SplashActivity with the
 * launcher intent, while main() opens MainActivity directly and drains posted tasks. TestSupport
 * starts the activities, waits on conditions and ends each test. Checks read started intents from
 * the activity shadows, and getNextStartedActivity removes the intent it returns, so each check
 * sees only what the last action started.
 */
package cn.norratix.wearaday;

import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import cn.norratix.wearaday.ui.AdviceActivity;
import cn.norratix.wearaday.ui.AppManagerActivity;
import cn.norratix.wearaday.ui.CommunityBoardActivity;
import cn.norratix.wearaday.ui.DIYWatchActivity;
import cn.norratix.wearaday.ui.HelpActivity;
import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.ui.MusicListActivity;
import cn.norratix.wearaday.ui.NotificationManagerActivity;
import cn.norratix.wearaday.ui.NoviceActicity;
import cn.norratix.wearaday.ui.SettingActivity;
import cn.norratix.wearaday.ui.UserCenterActivity;
import cn.norratix.wearaday.ui.SplashActivity;
import cn.norratix.wearaday.ui.WatchManagerCenterActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The start as the user meets it: the launcher's guide, the main screen's tabs and drawer, and the
 * update check against the stand-in store.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        // Called before every test, and the application is fetched again because Robolectric
        // builds a new one per test.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.end();
    }

    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // SplashActivity receives the manifest's launcher intent, as a tap on the home icon would
        // deliver it.
        return TestSupport.start(SplashActivity.class, intent);
    }

    private MainActivity main() {
        MainActivity activity = TestSupport.start(MainActivity.class);
        // Tasks already posted during the start run before the test touches any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void guideShowsOnTheFirstStartOnly() {
        Activity splash = launch();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_pager);
        View enter = splash.findViewById(R.id.enter);
        assertEquals(4, pager.getAdapter().getCount());
        // The enter button stays invisible until the last page, index 3, where the skip button is
        // gone.
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.skip).getVisibility());
        enter.performClick();
        // Entering starts MainActivity and finishes the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The second start goes on to the main screen by itself.
        Activity again = launch();
        // After the first start, the pager shows one page, and two seconds of looper time make the
        // splash move on without a tap.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.guide_pager)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndTheFilterBelongsToTheFacesTab() {
        MainActivity activity = main();
        // The drawer opens with the screen; the tabs' actions show once it is closed.
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        activity.invalidateOptionsMenu();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        // The strip's first child holds one view per tab, and there must be five.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) activity.findViewById(R.id.main_tab)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        // Tab index 2 must show the filter action and tab index 1 must hide it, each checked after
        // an idle so the switch has taken effect.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(R.id.face_type_filter).isVisible());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.face_type_filter).isVisible());
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        // A one-letter nickname is a signed-in user too: the avatar opens the user centre.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "nickname", "A");
        final MainActivity activity = main();
        // The app manager row waits for the home data.
        waitUntil(() -> activity.findViewById(R.id.navigation_item_install).isEnabled());
        // Each row pairs a clickable view id with the activity class its click must start, and
        // rows are checked in order.
        Object[][] routes = {
                {R.id.navigation_notify_manager, NotificationManagerActivity.class},
                {R.id.navigation_item_setting, WatchManagerCenterActivity.class},
                {R.id.navigation_item_install, AppManagerActivity.class},
                {R.id.navigation_item_advice, AdviceActivity.class},
                {R.id.navigation_item_help, HelpActivity.class},
                {R.id.navigation_item_music, MusicListActivity.class},
                {R.id.navigation_item_community, CommunityBoardActivity.class},
                {R.id.navigation_item_learn_diy_watch, SettingActivity.class},
                {R.id.navi_login_link, LoginActivity.class},
                {R.id.header_view, LoginActivity.class},
                {R.id.navigation_header_refresh, NoviceActicity.class},
                {R.id.avatar_pic, UserCenterActivity.class}};
        for (Object[] route : routes) {
            // Because getNextStartedActivity removes the intent, a row that starts nothing fails
            // with its class name as the message rather than matching an earlier row's intent.
            activity.findViewById((Integer) route[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(((Class) route[1]).getName(), started);
            assertEquals(((Class) route[1]).getName(), started.getComponent().getClassName());
        }
        // Signed in, the header opens the face designer instead of the sign-in.
        PrefsUtils.putString(activity, "userid", "7");
        // This is the same header_view that opened LoginActivity above; only the stored user id
        // differs.
        activity.findViewById(R.id.header_view).performClick();
        assertEquals(DIYWatchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateFromTheStoreIsDownloadedAndInstalled() throws Exception {
        // Not downloaded yet (the packages folder outlives a test on this host).
        new File(MainActivity.apkPath).delete();
        final MainActivity activity = main();
        // Three seconds after the home data, the store is asked about app 410.
        waitUntil(() -> activity.dataLoaded);
        // Moves the looper past the store-check delay; the dialog can still arrive later, hence
        // the wait.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The store reports version 2, and AppUtils records status 1 for app 410.
        assertEquals(2, activity.requiredVersion);
        assertEquals(1, AppUtils.getUpdateStatus(410));
        // Confirming starts the download, and the install intent appears only when it ends, so the
        // test waits for it.
        dialog.findViewById(R.id.confirm).performClick();
        waitUntil(() -> {
            // Peeked so the intent stays queued for the getNextStartedActivity call below.
            Intent started = shadowOf(activity).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The package-archive MIME type marks an install request, and its data must point at the
        // downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(MainActivity.apkPath, install.getData().getPath());
    }
}
