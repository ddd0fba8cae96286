/*
 * Swipes a one-column PullToRefreshGridView with Touch and records which refresh callbacks run, in
 * order. Two listener styles are covered: PullListener with PullEvent, and OnPullRefreshListener.
 * Three rows fit on screen, so the grid is at both its top and its end. A hundred rows are used
 * where the grid must scroll instead.
 */
package cn.norratix.wearaday.widgets.common.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.widgets.common.Touch;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshGridViewTest {
    /**
     * A new list per test, since JUnit creates a fresh instance for each method.
     */
    private final List<String> calls = new ArrayList<>();

    private PullToRefreshGridView grid(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshGridView grid = new PullToRefreshGridView(activity);
        // One column, so each adapter item is one row.
        grid.setNumColumns(1);
        // Copied into an ArrayList because Collections.nCopies is immutable, and ArrayAdapter's
        // add and remove change the list they are given.
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Collections.nCopies(rows, "row"))));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void pullUpAtTheEndLoadsMoreAndPullDownAtTheTopRefreshes() {
        PullToRefreshGridView grid = grid(3);
        // As FaceListRefreshListener: each pull ends the refresh at once.
        grid.setOnRefreshListener(new PullListener() {
            @Override
            public void onPullDownToRefresh(PullEvent event) {
                calls.add("down");
                ((PullToRefreshGridView) event.getSource()).onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullEvent event) {
                calls.add("up");
                ((PullToRefreshGridView) event.getSource()).onRefreshComplete();
            }
        });
        // y falling from 400 to 100 is a pull up from the end. The next swipe, from 100 to 400, is
        // a pull down from the top.
        Touch.swipe(grid, 100, 400, 100, 100);
        Touch.swipe(grid, 100, 100, 100, 400);
        // A short pull is let go before the trigger distance.
        Touch.swipe(grid, 100, 400, 100, 380);
        // Up then down, with nothing added by the 20 px pull.
        assertEquals("[up, down]", calls.toString());
    }

    @Test
    public void onlyTheEndAnswersInPullFromEndModeAndARefreshLastsUntilComplete() {
        PullToRefreshGridView grid = grid(3);
        // In this mode only a pull up at the end may answer.
        grid.setMode(PullMode.PULL_FROM_END);
        // As TopicWebListPullListener: a load leaves the view refreshing until its data comes.
        grid.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullRefresh(PullRefreshView refreshView) {
                calls.add("refresh");
            }

            @Override
            public void onPullLoadMore(PullRefreshView refreshView) {
                calls.add("more");
            }
        });
        // A pull down from the top, which this mode must ignore.
        Touch.swipe(grid, 100, 100, 100, 400);
        // Nothing here calls onRefreshComplete, so after this load the view stays refreshing.
        Touch.swipe(grid, 100, 400, 100, 100);
        assertTrue(grid.isRefreshing());
        // No second load while the first runs.
        Touch.swipe(grid, 100, 400, 100, 100);
        // The test ends the refresh itself, as arriving data would, which allows the next load.
        grid.onRefreshComplete();
        assertFalse(grid.isRefreshing());
        Touch.swipe(grid, 100, 400, 100, 100);
        // One "more" before the completion and one after; no "refresh".
        assertEquals("[more, more]", calls.toString());
    }

    @Test
    public void aPullUpBeforeTheEndScrollsTheGridInstead() {
        PullToRefreshGridView grid = grid(100);
        grid.setOnRefreshListener(new PullListener() {
            @Override
            public void onPullDownToRefresh(PullEvent event) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullEvent event) {
                calls.add("up");
            }
        });
        Touch.swipe(grid, 100, 400, 100, 100);
        // A first visible position above 0 shows that the swipe scrolled the grid rather than
        // triggering a pull.
        assertTrue(grid.getFirstVisiblePosition() > 0);
        assertEquals("[]", calls.toString());
    }
}
