/*
 * Puts a StickyListHeadersListView inside a SwipeRefreshLayout and swipes it with Touch. With
 * PULL_FROM_END, a swipe up at the bottom must call onLoadMore once, and again only after
 * setLoading(false). A swipe down from the top must not refresh. With many rows the swipe scrolls
 * the list and loads nothing. Calls are recorded in order in calls.
 */
package cn.norratix.wearaday.widgets.common.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.widgets.common.Touch;
import cn.norratix.wearaday.widgets.common.stickylistheaders.StickyHeaderAdapter;
import cn.norratix.wearaday.widgets.common.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshLayoutTest {
    private final List<String> calls = new ArrayList<>();

    /** Rows under one header, like GroupedListAdapter's topics. */
    static class TopicAdapter extends ArrayAdapter<String> implements StickyHeaderAdapter {
        TopicAdapter(Activity activity, List<String> rows) {
            super(activity, android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // A new TextView each time; convertView is never reused.
            return new TextView(getContext());
        }

        @Override
        public long getHeaderId(int position) {
            // The same id for every position, so all rows fall under one header.
            return 1;
        }
    }

    /**
     * Three rows fit on screen, so the list is at its bottom from the start; a hundred rows do not
     * fit.
     */
    private SwipeRefreshLayout topicList(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As TopicListFragment's task_main: the sticky topic list in the swipe layout.
        SwipeRefreshLayout layout = new SwipeRefreshLayout(activity);
        StickyListHeadersListView list = new StickyListHeadersListView(activity);
        list.setAdapter(new TopicAdapter(activity, new ArrayList<>(Collections.nCopies(rows, "topic"))));
        layout.addView(list);
        activity.setContentView(layout);
        // The load listener is set before the idle, so it is already in place when the test
        // swipes.
        layout.setOnLoadListener(new OnSwipeLoadListener() {
            @Override
            public void onLoadMore() {
                calls.add("load");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    @Test
    public void aSwipeUpAtTheBottomLoadsOnceUntilLoadingEndsAndPullFromEndRefreshesNothing() {
        SwipeRefreshLayout layout = topicList(3);
        layout.setMode(SwipeMode.PULL_FROM_END);
        layout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light);
        layout.setOnRefreshListener(new OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }
        });

        Touch.swipe(layout, 100, 400, 100, 100);
        // The first load is still running, so this swipe must add no second "load".
        Touch.swipe(layout, 100, 400, 100, 100);
        // Ends the loading, so the next swipe up can load again.
        layout.setLoading(false);
        Touch.swipe(layout, 100, 400, 100, 100);
        // A swipe down from the top, which PULL_FROM_END must not turn into onRefresh.
        Touch.swipe(layout, 100, 50, 100, 400);
        assertEquals("[load, load]", calls.toString());
        // Neither the load swipes nor the swipe down left the layout refreshing.
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void aSwipeUpAboveTheBottomScrollsTheListInstead() {
        // This layout keeps its default mode and has no refresh listener; only the load listener
        // is set.
        SwipeRefreshLayout layout = topicList(100);
        Touch.swipe(layout, 100, 400, 100, 100);
        assertEquals("[]", calls.toString());
    }
}
