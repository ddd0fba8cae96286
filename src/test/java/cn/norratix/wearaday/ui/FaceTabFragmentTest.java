package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppCategory;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.HomeData;
import cn.norratix.wearaday.model.HomeData2;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaceTabFragmentTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void anOnlineStartListsTheCategoriesAndPullingUpLoadsTheNextPage() {
        // A fresh start (nothing parsed yet) on an online phone, whose network state is sticky:
        // the Categories page, made beside Home, loads at once; the home data comes later (here
        // the screen's request for it is dropped).
        AppData.sharedModel = new HomeData2();
        AppData.getInstance().homeCache = new HomeData();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInServer.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        HttpRequests.requestQueue.cancelAll(request -> true);
        FaceTabFragment categories = fragment(main.start().postCreate(null).resume().visible().get(), FaceTabFragment.class);
        waitUntil(() -> categories.pagerAdapter != null);
        // catalogue.json: Tools, Health, Games, Tiles (13 apps: 12 come with the home data).
        assertEquals(4, categories.pagerAdapter.getCount());
        // Index 3 is the fourth tab, Tiles, whose category id is 4. It already holds 12 of its 13
        // apps, so the next page must add exactly one.
        FaceGridFragment tiles = (FaceGridFragment) categories.pages.get(3);
        assertEquals(4, ((AppCategory) categories.tabs.get(3)).getId());
        assertEquals(12, tiles.getItems().size());

        ViewPager pager = categories.getView().findViewById(R.id.pager);
        pager.setCurrentItem(3);
        // The grid exists only once the pager has made the page's view, which happens after the
        // pager moves to index 3.
        waitUntil(() -> tiles.gridView != null);
        // The page shows in this tab's pager, not in another "pager" of the main screen.
        assertSame(pager, tiles.getView().getParent());
        // What the grid calls when it is pulled up at its end.
        new PullListener(tiles).onPullLoadMore(tiles.gridView);
        waitUntil(() -> tiles.getItems().size() == 13);
        assertEquals(113, ((AppItem) tiles.getItems().get(12)).getId());
        // The support state is ended before the activity is paused, stopped and destroyed by hand.
        // tearDown calls TestSupport.end once more afterwards.
        TestSupport.end();
        main.pause().stop().destroy();
    }
}
