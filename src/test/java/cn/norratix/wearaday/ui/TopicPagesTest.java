/*
 * Robolectric tests follow the topic screens from their entry points: a home row tile, the topics
 * tab, and direct starts of the face, web-list and detail activities. Entry-point tests read the
 * Intent recorded by shadowOf(...).getNextStartedActivity() rather than running the next screen,
 * and one test then starts TopicAppActivity with that same intent. Tests that start a topic
 * activity directly start StandInServer first. Each waits with waitUntil on the activity's items
 * or views before asserting. TestSupport.end runs after every test.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;
import cn.norratix.wearaday.widgets.common.stickylistheaders.StickyListHeadersListView;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TopicPagesTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    /**
     * Builds the launch intent with the int extra "id", the same key the intents checked below
     * carry.
     */
    private static Intent topic(Class<?> type, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id);
    }

    @Test
    public void aTopicOfTheHomeRowOpensItsAppsAndPullingUpLoadsThe13th() {
        MainActivity main = startMain();
        ViewGroup row = fragment(main, HomeFragment.class).getView().findViewById(R.id.theme_group_layout);
        // The fourth child, index 3, is the tile for topic 4; waiting for all 4 keeps
        // getChildAt(3) from being null.
        waitUntil(() -> row.getChildCount() == 4);
        // catalogue.json topic 4: the 13 tiles, apps of one page of 12 and then one more.
        row.getChildAt(3).findViewById(R.id.logo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicAppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("id", 0));

        TopicAppActivity topic = start(TopicAppActivity.class, intent);
        // Waiting on !loading as well makes sure the first page of 12 has finished before the pull
        // asks for more.
        waitUntil(() -> topic.items.size() == 12 && !topic.loading);
        // The listener's callback is called directly instead of performing a pull gesture.
        new TopicAppPullListener(topic).onPullLoadMore(topic.pullLayout);
        waitUntil(() -> topic.items.size() == 13);
        // The added item lands at index 12, and its id is 113.
        assertEquals(113, ((AppItem) topic.items.get(12)).getId());
        // The pull layout's adapter also counts 13, so the added item reached the list view as
        // well as the backing list.
        assertEquals(13, topic.pullLayout.getAdapter().getCount());
    }

    @Test
    public void theTopicsTabListsTheSpecialTopicsAndOpensOne() {
        MainActivity main = startMain();
        // Child 0 of the tab strip holds the tab views; index 4 is the fifth tab, labelled with
        // the subject string.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.main_tab)).getChildAt(0);
        assertEquals(main.getString(R.string.subject), ((TextView) tabs.getChildAt(4)).getText().toString());
        tabs.getChildAt(4).performClick();
        StickyListHeadersListView list = fragment(main, TopicListFragment.class).getView().findViewById(R.id.listView);
        ListAdapter topics = list.getAdapter();
        // catalogue.json: 4 special topics; the second (2) lists faces.
        assertEquals(4, topics.getCount());
        // Row index 1 is the second topic, id 2. It opens TopicFaceActivity because that topic
        // lists faces.
        topics.getView(1, null, null).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicFaceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
    }

    @Test
    public void aFaceTopicListsItsFaces() {
        StandInServer.start();
        TopicFaceActivity topic = start(TopicFaceActivity.class, topic(TopicFaceActivity.class, 2));
        // catalogue.json topic 2: faces 1 and 4; their rows download as the store's list does.
        waitUntil(() -> topic.items.size() == 2);
        assertEquals(4, ((Facer) topic.items.get(1)).getId());
        // The adapter count matching items.size() shows both faces were bound, not just fetched.
        assertEquals(2, topic.adapter.getCount());
        // A row bound again while its face downloads shows the download, and loses it after.
        Facer face = (Facer) topic.items.get(0);
        View row = topic.adapter.getView(0, null, null);
        face.setDownloaded(true);
        // Binding again with the same row as convertView reuses it, as a scrolling list would.
        topic.adapter.getView(0, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pb_face_down).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_face_down2).getVisibility());
        face.setDownloaded(false);
        topic.adapter.getView(0, row, null);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_face_down2).getVisibility());
    }

    @Test
    public void aWebTopicListsItsPagesAndOpensOne() {
        StandInServer.start();
        TopicWebListActivity topic = start(TopicWebListActivity.class, topic(TopicWebListActivity.class, 3));
        waitUntil(() -> topic.items.size() == 2 && !topic.loading);
        // gridAdapter is read as a static field. The first tile's logo opens that page in
        // HelpActivity.
        TopicWebListActivity.gridAdapter.getView(0, null, topic.gridView).findViewById(R.id.logo).performClick();
        Intent help = shadowOf(topic).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Only the path suffix of the passed url is checked.
        assertTrue(help.getStringExtra("url").endsWith("files/help.html"));
    }

    @Test
    public void aTopicPageShowsItsUrlAndAnAppLinkGoesBackToTheStore() {
        String server = StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("url", "http://api.vendor.example/files/help.html");
        TopicDetailActivity page = start(TopicDetailActivity.class, intent);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(server + "/api.vendor.example/files/help.html", shadowOf(web).getLastLoadedUrl());

        // Calling the WebViewClient hook directly stands for a tap on an app link inside the page.
        // The page must start MainActivity and finish itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/norratix/app");
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
