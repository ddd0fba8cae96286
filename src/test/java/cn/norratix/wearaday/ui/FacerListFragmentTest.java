package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;
import cn.norratix.wearaday.widgets.common.Touch;

@RunWith(RobolectricTestRunner.class)
public class FacerListFragmentTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    /** The main screen's face store, once the user has opened its tab and its tabs are up. */
    private static FacerListFragment store(MainActivity main) {
        MainActivity.pager.setCurrentItem(2);
        FacerListFragment store = fragment(main, FacerListFragment.class);
        waitUntil(() -> store.pagerAdapter != null);
        return store;
    }

    @Test
    public void onAFirstRunTheFacesTabShowsTheGuideOverTheStore() {
        MainActivity main = startMain();
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.main_tab)).getChildAt(0);
        assertEquals(main.getString(R.string.face_store), ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertTrue(fragment(main, FacerListFragment.class).firstRunDialog.isShowing());
    }

    @Test
    public void onAFirstRunTheGuideShowsOnceWhenTheFacesTabIsReachedThroughCategories() {
        MainActivity main = startMain();
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.main_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Made ahead, beside Categories: no guide yet.
        FacerListFragment store = fragment(main, FacerListFragment.class);
        assertNull(store.firstRunDialog);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog guide = store.firstRunDialog;
        assertTrue(guide.isShowing());
        guide.dismiss();
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(guide, store.firstRunDialog);
        assertFalse(guide.isShowing());
    }

    @Test
    public void facesAreTabbedByCategoryAndPullingUpAddsTheCategorysNextPage() {
        // Opened again while the app runs, the store is built from the faces it keeps (AppData).
        store(startMain());
        TestSupport.end();
        FacerListFragment store = store(startMain());
        MainActivity main = (MainActivity) store.getActivity();
        // catalogue.json: categories Classic (faces 1, 4, 7 to 15), Sport (2, 5) and Digital (3, 6),
        // in that order; the first answer holds the first page (10) of each.
        assertEquals(3, store.pagerAdapter.getCount());
        assertEquals("Classic", store.pagerAdapter.getPageTitle(0).toString());
        FaceListFragment classic = (FaceListFragment) store.tabFragments.get(0);
        assertEquals(10, classic.getItems().size());

        waitUntil(() -> classic.gridView != null && classic.gridView.getHeight() > 0);
        // At the page's end, the pull-up asks for the category's second page and adds its one face;
        // the next pull-up says that there are no more.
        classic.gridView.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.swipe(classic.gridView, 100, 300, 100, 20);
        waitUntil(() -> classic.showingError);
        assertEquals(11, classic.getItems().size());
        assertEquals(15, ((Facer) classic.getItems().get(10)).getId());
        classic.setHasMore(true);
        classic.gridView.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.swipe(classic.gridView, 100, 300, 100, 20);
        assertEquals(main.getString(R.string.facer_feed_error), ShadowToast.getTextOfLatestToast());

        // What it keeps is what its tabs hold, each face once.
        TestSupport.end();
        FacerListFragment again = store(startMain());
        assertEquals(3, again.pagerAdapter.getCount());
        assertEquals(11, ((FaceListFragment) again.tabFragments.get(0)).getItems().size());
    }

    @Test
    public void aShapeFilterChosenBeforeKeepsEachCategoryToThatShape() {
        // A new start (the kept faces go, as at a login) with the round filter saved.
        if (AppData.getInstance().facerCache.getFacers() != null) {
            AppData.getInstance().facerCache.getFacers().clear();
        }
        AppUtils.saveFaceType(RuntimeEnvironment.getApplication(), "filter_type", "round");
        FacerListFragment store = store(startMain());
        assertEquals(3, store.pagerAdapter.getCount());
        for (Object tab : store.tabFragments) {
            for (Object face : ((FaceListFragment) tab).getItems()) {
                assertEquals(2, ((Facer) face).getFacerType());
            }
        }
        // Back to every shape: the first of the category pages is asked again.
        store.filterFacers("all", null);
        waitUntil(() -> ((FaceListFragment) store.tabFragments.get(0)).getItems().size() == 10);
    }

    @Test
    public void aShapeChosenBeforeTheStoreHasItsTabsLoadsThem() {
        if (AppData.getInstance().facerCache.getFacers() != null) {
            AppData.getInstance().facerCache.getFacers().clear();
        }
        MainActivity main = startMain();
        MainActivity.pager.setCurrentItem(2);
        // The store's first request is lost, so it has no tabs yet.
        HttpRequests.requestQueue.cancelAll(request -> true);
        FacerListFragment store = fragment(main, FacerListFragment.class);
        assertNull(store.tabFragments);
        store.filterFacers("round", null);
        waitUntil(() -> store.pagerAdapter != null);
        assertEquals(3, store.pagerAdapter.getCount());
    }

    @Test
    public void aSignInBeforeTheFacesTabIsMadeLoadsTheStoreWhenItIs() {
        MainActivity main = startMain();
        // What LoginTask sends once signed in; the pager has not made the faces tab yet.
        AppUtils.sendLoadDataBroadcast(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, store(main).pagerAdapter.getCount());
    }

    @Test
    public void aFaceOfAPageIsDownloadedAndKeptAmongMyFaces() {
        WatchFaceFiles.deleteFace(3);
        WatchRepository.deleteLocalWatchById(RuntimeEnvironment.getApplication(), 3);
        FacerListFragment store = store(startMain());
        FaceListFragment digital = (FaceListFragment) store.tabFragments.get(2);
        Facer face = (Facer) digital.getItems().get(0);
        assertEquals(3, face.getId());
        store.viewPager.setCurrentItem(2);
        waitUntil(() -> digital.adapter != null);
        View row = digital.adapter.getView(0, null, digital.gridView);
        // A row bound again after its face's download loses the downloading label.
        digital.adapter.getEntry(0).setDownloaded(true);
        digital.adapter.getView(0, row, digital.gridView);
        digital.adapter.getEntry(0).setDownloaded(false);
        digital.adapter.getView(0, row, digital.gridView);
        assertEquals(store.getString(R.string.faces_download), ((TextView) row.findViewById(R.id.btnDownload)).getText().toString());
        row.findViewById(R.id.btnDownload).performClick();
        waitUntil(() -> WatchFaceFiles.hasFaceFile(3) && WatchRepository.hasLocalWatch(store.getActivity(), 3));
        assertTrue(WatchFaceFiles.hasFaceFile(3));
    }
}
