package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.ui.FacesTestSupport.fragment;
import static cn.norratix.wearaday.ui.FacesTestSupport.row;
import static cn.norratix.wearaday.ui.FacesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.common.Touch;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FacerListFragmentTest {

    @Test
    public void facesAreTabbedByCategoryAndPullingUpAsksForTheCategorysNextPage() {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        StandInServer.start();
        WatchFaceFiles.deleteFace(3);
        WatchRepository.deleteLocalWatchById(RuntimeEnvironment.getApplication(), 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FacerListFragment store = fragment(main, FacerListFragment.class);
        waitUntil(() -> store.pagerAdapter != null);
        FaceListFragment digital = (FaceListFragment) store.tabFragments.get(2);
        Facer face = (Facer) digital.getItems().get(0);
        assertEquals(3, face.getId());
        MainActivity.pager.setCurrentItem(3);
        store.viewPager.setCurrentItem(2);
        waitUntil(() -> digital.adapter != null);
        row(digital.adapter, 0, digital.gridView).findViewById(R.id.btnDownload).performClick();
        waitUntil(() -> WatchFaceFiles.hasFaceFile(3) && WatchRepository.hasLocalWatch(main, 3));
        assertTrue(WatchFaceFiles.hasFaceFile(3));
    }
}
