/*
 * Robolectric tests of the main screen's home page. Each test starts MainActivity through
 * TestSupport, takes the HomeFragment's view and waits with waitUntil for the asynchronously
 * loaded home data before checking it. The tests cover the banner, topic and hot-face groups, the
 * two "more" buttons that switch the main pager, and the rows of the hot-face grid. After each
 * test, tearDown hands cleanup to TestSupport.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.adapter.TabPagerAdapter;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Runs after every test, passed or failed, so the next test's startMain does not meet an
     * activity left running by this one.
     */
    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void homeShowsTheBannersTopicsAndHotFacesOfTheHomeData() {
        MainActivity main = startMain();
        View home = fragment(main, HomeFragment.class).getView();
        // catalogue.json: 3 banners, 4 special topics, 15 faces (the home data asks for 12 hot ones).
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount() == 3);
        // Only the banner pager is awaited; the topic and face groups are counted without a
        // further wait, so they must be filled by the same home-data pass.
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.theme_group_layout)).getChildCount());
        assertEquals(12, ((ViewGroup) home.findViewById(R.id.face_group_layout)).getChildCount());
        // The grid's adapter and the face group layout must both hold 12 entries, one for each hot
        // face the home data asks for.
        assertEquals(12, ((GridView) home.findViewById(R.id.face_m_grid)).getAdapter().getCount());
        // With data present, the empty placeholder stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theMoreButtonsOpenTheFacesAndTheStoreTabs() {
        MainActivity main = startMain();
        View home = fragment(main, HomeFragment.class).getView();
        // Each click is checked by the type of the fragment at the pager's new current index, not
        // by a fixed index.
        TabPagerAdapter pages = (TabPagerAdapter) MainActivity.pager.getAdapter();
        home.findViewById(R.id.collect_more).performClick();
        assertTrue(pages.getItem(MainActivity.pager.getCurrentItem()) instanceof FacerListFragment);
        home.findViewById(R.id.recommend_more).performClick();
        assertTrue(pages.getItem(MainActivity.pager.getCurrentItem()) instanceof TabbedFragment);
    }

    @Test
    public void aHotFaceOfTheGridIsDownloadedToThePhone() {
        MainActivity main = startMain();
        GridView grid = fragment(main, HomeFragment.class).getView().findViewById(R.id.face_m_grid);
        // Waiting for a first row before reading hotFacerList keeps get(0) from running on an
        // empty list.
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        Facer face = (Facer) AppData.getInstance().hotFacerList.get(0);
        WatchFaceFiles.deleteFace(face.getId());
        // A null convertView makes the adapter inflate and bind a new row outside the grid's own
        // layout pass.
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.btnFetch).performClick();
        // The fetch finishes in the background, so the test polls until the file appears.
        waitUntil(() -> WatchFaceFiles.hasFaceFile(face.getId()));
        assertTrue(WatchFaceFiles.hasFaceFile(face.getId()));
    }

    @Test
    public void aRowBoundAgainWhileItsFaceDownloadsShowsTheDownload() {
        MainActivity main = startMain();
        GridView grid = fragment(main, HomeFragment.class).getView().findViewById(R.id.face_m_grid);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        Facer face = (Facer) AppData.getInstance().hotFacerList.get(0);
        View row = grid.getAdapter().getView(0, null, grid);
        // The download's handler marks the face while its zip comes in; each tick binds the row.
        face.setDownloaded(true);
        // Passing the row back as convertView rebinds the same views, as a recycled grid row would
        // be.
        grid.getAdapter().getView(0, row, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnCancel).getVisibility());
        face.setDownloaded(false);
        grid.getAdapter().getView(0, row, grid);
        // INVISIBLE rather than GONE: the cancel button is hidden but keeps its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btnCancel).getVisibility());
    }
}
