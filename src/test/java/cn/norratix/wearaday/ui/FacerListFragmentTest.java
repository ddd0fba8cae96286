package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.common.Touch;

@RunWith(RobolectricTestRunner.class)
public class FacerListFragmentTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void facesAreTabbedByCategoryAndPullingUpAsksForTheCategorysNextPage() {
        MainActivity main = startMain();
        FacerListFragment store = fragment(main, FacerListFragment.class);
        waitUntil(() -> store.pagerAdapter != null);
        // catalogue.json: categories Classic (faces 1, 4), Sport (2) and Digital (3), in that order.
        assertEquals(3, store.pagerAdapter.getCount());
        assertEquals("Classic", store.pagerAdapter.getPageTitle(0).toString());
        FaceListFragment classic = (FaceListFragment) store.tabFragments.get(0);
        assertEquals(2, classic.getItems().size());

        MainActivity.pager.setCurrentItem(3);
        waitUntil(() -> classic.gridView != null && classic.gridView.getHeight() > 0);
        // The category has no second page: the pull-up asks for it, keeps its two faces, and the
        // next pull-up says that there are no more.
        Touch.swipe(classic.gridView, 100, 300, 100, 20);
        waitUntil(() -> classic.showingError);
        assertEquals(2, classic.getItems().size());
        classic.setHasMore(true);
        Touch.swipe(classic.gridView, 100, 300, 100, 20);
        assertEquals(main.getString(R.string.facer_feed_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFaceOfAPageIsDownloadedAndKeptAmongMyFaces() {
        WatchFaceFiles.deleteFace(3);
        WatchRepository.deleteLocalWatchById(RuntimeEnvironment.getApplication(), 3);
        MainActivity main = startMain();
        FacerListFragment store = fragment(main, FacerListFragment.class);
        waitUntil(() -> store.pagerAdapter != null);
        FaceListFragment digital = (FaceListFragment) store.tabFragments.get(2);
        Facer face = (Facer) digital.getItems().get(0);
        assertEquals(3, face.getId());
        MainActivity.pager.setCurrentItem(3);
        store.viewPager.setCurrentItem(2);
        waitUntil(() -> digital.adapter != null);
        digital.adapter.getView(0, null, digital.gridView).findViewById(R.id.btnDownload).performClick();
        waitUntil(() -> WatchFaceFiles.hasFaceFile(3) && WatchRepository.hasLocalWatch(main, 3));
        assertTrue(WatchFaceFiles.hasFaceFile(3));
    }
}
