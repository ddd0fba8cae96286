/*
 * Checks store rules that need no server: how AppCardAdapter orders apps and notice rows by rank
 * and drops notices with nothing under them, how AppList removes an app by id, and how an AppItem
 * averages its download speed. Items come from small JSON objects built by the app and notice
 * helpers and go straight to the model classes.
 */
package cn.norratix.wearaday.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.adapter.AppCardAdapter;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.AppList;
import cn.norratix.wearaday.model.SelectableItem;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    private static AppItem app(int id, int rank) throws Exception {
        // Distinct package names keep the apps from counting as equal, since equals compares
        // package names.
        AppItem item = AppItem.fromJson(new JSONObject().put("id", id).put("apkpackgename", "example.app" + id));
        item.setRank(rank);
        return item;
    }

    private static SelectableItem notice(String key) {
        SelectableItem notice = new SelectableItem();
        notice.setKey(key);
        return notice;
    }

    @Test
    public void aNoticeHeadsItsGroupAndEmptyNoticesAllGo() throws Exception {
        AppCardAdapter cards = new AppCardAdapter(RuntimeEnvironment.getApplication());
        cards.addItems(Arrays.asList(app(1, 1), app(2, 2)));
        // The second argument is the notice's rank; ranks 1 and 2 match the apps, while 3 and 4
        // have no apps.
        cards.addNotice(notice("installed"), 1);
        cards.addNotice(notice("updates"), 2);
        cards.addNotice(notice("running"), 3);
        cards.addNotice(notice("failed"), 4);
        cards.sortItems();
        // Highest rank first; each notice before the apps of its rank.
        assertEquals("failed", ((AppItem) cards.getItem(0)).getDownloader().getKey());
        assertEquals("updates", ((AppItem) cards.getItem(2)).getDownloader().getKey());
        assertEquals(2, ((AppItem) cards.getItem(3)).getId());
        assertEquals("installed", ((AppItem) cards.getItem(4)).getDownloader().getKey());

        // The two notices of ranks 4 and 3 stand side by side with nothing under them.
        cards.removeEmptyNotices();
        // Six rows less the failed and running notices leaves four, with updates now at the top.
        assertEquals(4, cards.getCount());
        assertEquals("updates", ((AppItem) cards.getItem(0)).getDownloader().getKey());
    }

    @Test
    public void aDownloadListRemovesTheAppWithThatIdEvenWhenPackagesMatch() throws Exception {
        // AppItem.equals compares package names: here both apps lack one.
        AppList list = new AppList();
        list.add(AppItem.fromJson(new JSONObject().put("id", 1)));
        list.add(AppItem.fromJson(new JSONObject().put("id", 2)));
        // The object passed is a new instance with only id 2 and no package, so the removal must
        // match by id.
        list.remove(AppItem.fromJson(new JSONObject().put("id", 2)));
        assertNotNull(list.findById(1));
        assertNull(list.findById(2));
    }

    @Test
    public void theSpeedIsTheAverageOfTheLastFiveSamples() throws Exception {
        AppItem item = app(1, 3);
        // The 500 sample is pushed out by the five 100s after it, so the average is 5 * 100 / 5 =
        // 100; counting six samples would give 1000 / 6, about 166.
        item.addSpeedSample(500);
        for (int i = 0; i < 5; i++) {
            item.addSpeedSample(100);
        }
        assertEquals(100, item.getSpeedKbps());
    }
}
