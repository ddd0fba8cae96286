/*
 * Opens the main screen's store page against catalogue data and checks its two lists, recommended
 * apps and recommended watch faces. Each test starts the main screen, moves the shared pager to
 * page 3, waits for the fragment's adapter, then builds a row through that adapter and clicks its
 * download button. The target file is deleted first so the final wait can only succeed through
 * that click.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;

@RunWith(RobolectricTestRunner.class)
public class StoreTabsTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void recommendedAppsAreListedAndTheirButtonStartsTheDownload() {
        MainActivity main = startMain();
        // pager is static on MainActivity; page 3 holds the store fragments used here.
        MainActivity.pager.setCurrentItem(3);
        ItemListFragment apps = fragment(main, ItemListFragment.class);
        // adapter is set once the fragment's list data has loaded; reading the list earlier would
        // count nothing.
        waitUntil(() -> apps.adapter != null);
        // The tab shows in the store's own pager, not in another "pager" of the main screen.
        assertSame(fragment(main, TabbedFragment.class).getView().findViewById(R.id.pager), apps.getView().getParent());
        // catalogue.json recommends apps 1, 2 and 4.
        assertEquals(3, apps.listView.getAdapter().getCount());
        // Position 2 is the third recommendation, app 4.
        View row = apps.listView.getAdapter().getView(2, null, apps.listView);
        assertEquals("贪吃蛇", ((TextView) row.findViewById(R.id.tv_app_title)).getText().toString());

        new File(AppUtils.getApkPath(4)).delete();
        row.findViewById(R.id.btn_app_download).performClick();
        // The click registers app 4 in the shared download lists at once; snake is kept from
        // activeDownloads to read its state after the file arrives.
        AppItem snake = AppData.getInstance().activeDownloads.findById(4);
        assertTrue(AppData.getInstance().completedDownloads.findById(4) != null);
        waitUntil(() -> new File(AppUtils.getApkPath(4)).exists());
        // Once the apk file exists, resolveState gives 3 for the app.
        assertEquals(3, snake.resolveState());
    }

    @Test
    public void recommendedFacesAreListedAndOneIsDownloaded() {
        MainActivity main = startMain();
        MainActivity.pager.setCurrentItem(3);
        StoreFragment faces = fragment(main, StoreFragment.class);
        waitUntil(() -> faces.adapter != null);
        // catalogue.json recommends faces 1, 2 and 4.
        ListView list = faces.listView;
        assertEquals(3, list.getAdapter().getCount());
        // Index 1 is the second recommendation, face 2.
        Facer green = (Facer) list.getAdapter().getItem(1);
        assertEquals(2, green.getId());
        WatchFaceFiles.deleteFace(2);

        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_face_down).performClick();
        waitUntil(() -> WatchFaceFiles.hasFaceFile(2));
    }
}
