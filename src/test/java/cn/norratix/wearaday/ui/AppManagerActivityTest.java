/*
 * Checks the app manager's tabs: download records kept by the store for this phone, listed by
 * install state, and the watch apps found on the phone. install puts packages in place through the
 * shadow package manager. tab switches the pager and waits for the page's fragment and list before
 * any adapter is read. The second test also checks the pushes to the watch when the list loads and
 * when an app is deleted.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.android.gms.wearable.StandInWatch;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.adapter.AppCardAdapter;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.AppManageInfo;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    /** Puts a package on the phone, as the package installer would. */
    private static void install(String packageName, int versionCode, Bundle metaData) {
        // Only the package name, version code and metadata are filled in; the metadata is where a
        // wear app is marked, and it may be null.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Waits for the groups to exist, switches the pager to the page, then waits until that
     * fragment's listView is set.
     */
    private static DownloadAppFragment tab(AppManagerActivity activity, int index) {
        waitUntil(() -> activity.groups != null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index);
        DownloadAppFragment tab = (DownloadAppFragment) activity.groups.get(index);
        waitUntil(() -> tab.listView != null);
        return tab;
    }

    @Test
    public void theDownloadRecordsOfThisPhoneAreListedByInstallState() {
        startMain();
        // The store keeps a record of each app this phone downloaded (ApiClient remarks it).
        AtomicBoolean recorded = new AtomicBoolean();
        // Records download 3 on the server first and waits for its success, so the download list
        // holds app 3.
        HttpRequests.remarkDownloadLog(RuntimeEnvironment.getApplication(), 3, new JsonCallback() {
            public void onSuccess(JSONObject json) {
                recorded.set(true);
            }

            public void onEmpty() {
            }
        });
        waitUntil(recorded::get);
        // App 3 is installed at version 10, so its record also shows up in the installed tab.
        install("example.watch.app3", 10, null);

        AppManagerActivity activity = start(AppManagerActivity.class);
        DownloadAppFragment downloads = tab(activity, 0);
        AppCardAdapter cards = (AppCardAdapter) downloads.listView.getAdapter();
        // The "installed" notice heads its group, then app 3 at its listed version.
        assertEquals(1, ((AppItem) cards.getItem(0)).getKind());
        // The first card is the notice card, keyed by the "complete" notice text.
        assertEquals(activity.getString(R.string.notice_complete), ((AppItem) cards.getItem(0)).getDownloader().getKey());
        assertEquals(3, ((AppItem) cards.getItem(1)).getId());
        assertEquals(1, ((AppItem) cards.getItem(1)).getRank());
        // Tab 1 also finds the task with id 3.
        assertTrue(tab(activity, 1).installedAdapter.findTaskById(3) != null);
    }

    @Test
    public void theWatchAppsOfThePhoneAreListedAndDeletingOneTellsTheWatch() {
        standin.server.StandInServer.start();
        Bundle wear = new Bundle();
        // This metadata key marks the package as a watch app.
        wear.putString("com.google.android.wearable.app", "wear");
        install("example.wear.compass", 3, wear);

        AppManagerActivity activity = start(AppManagerActivity.class);
        DownloadAppFragment watchApps = tab(activity, 2);
        ListView list = watchApps.listView;
        // Waits for both the single listed item and the end of loading before reading the list.
        waitUntil(() -> list.getAdapter().getCount() == 1 && !watchApps.loadingApps);
        assertEquals("example.wear.compass", ((AppManageInfo) list.getAdapter().getItem(0)).getPackageName());
        // Listing the watch apps sends the sync path to the watch.
        assertTrue(StandInWatch.getLastSent("/app_manage_sync_cn") != null);

        // Deleting starts the system uninstall for the package and tells the watch the deleted
        // package name.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:example.wear.compass", uninstall.getDataString());
        waitUntil(() -> StandInWatch.getLastSent("/app_manage_cn") != null);
        assertEquals("example.wear.compass", StandInWatch.getLastSent("/app_manage_cn").getString("key_app_manage_delete"));
    }
}
