package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.AppCategory;
import cn.norratix.wearaday.model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class FaceTabFragmentTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void categoriesAreTabsAndPullingUpLoadsTheNextPage() {
        MainActivity main = startMain();
        FaceTabFragment categories = fragment(main, FaceTabFragment.class);
        // The categories load once the phone is online.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> categories.pagerAdapter != null);
        // catalogue.json: Tools, Health, Games, Tiles (13 apps: 12 come with the home data).
        assertEquals(4, categories.pagerAdapter.getCount());
        FaceGridFragment tiles = (FaceGridFragment) categories.pages.get(3);
        assertEquals(4, ((AppCategory) categories.tabs.get(3)).getId());
        assertEquals(12, tiles.getItems().size());

        ViewPager pager = categories.getView().findViewById(R.id.pager);
        pager.setCurrentItem(3);
        waitUntil(() -> tiles.gridView != null);
        // The page shows in this tab's pager, not in another "pager" of the main screen.
        assertSame(pager, tiles.getView().getParent());
        // What the grid calls when it is pulled up at its end.
        new PullListener(tiles).onPullLoadMore(tiles.gridView);
        waitUntil(() -> tiles.getItems().size() == 13);
        assertEquals(113, ((AppItem) tiles.getItems().get(12)).getId());
    }
}
