/*
 * Robolectric tests drive SearchActivity through its search box and check the rows that come back.
 * The search helper fills the box, fires the keyboard's search action, then blocks until the
 * progress view is GONE, so each assertion reads a settled list. A result list holds section title
 * rows (BasicItem) followed by AppItem and Facer rows. One found face's row is rebound to check
 * its download indicators and then clicked to fetch its file. TestSupport.end runs after every
 * test.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.BasicItem;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    private static void search(SearchActivity activity, String key) {
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Returning only once progressView is GONE keeps the adapter counts read right after a
        // call from racing the search.
        waitUntil(() -> activity.progressView.getVisibility() == View.GONE);
    }

    @Test
    public void findsAppsAndFacesByNameAndDownloadsAFoundFace() {
        StandInServer.start();
        SearchActivity activity = start(SearchActivity.class);
        ListView list = activity.findViewById(R.id.list);

        // Sent encoded once, a Chinese name still matches.
        search(activity, "秒表");
        // Two rows: index 0 is the apps title, index 1 the one matching app, id 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.search_type_app), ((BasicItem) list.getAdapter().getItem(0)).getTitle());
        assertEquals(1, ((AppItem) list.getAdapter().getItem(1)).getId());

        // catalogue.json: the "classic snake game", then "Blue Classic" and "Purple Classic".
        search(activity, "classic");
        // Five rows: 0 apps title, 1 app 4, 2 watch-faces title, 3 Blue Classic, 4 Purple Classic,
        // which is Facer id 4.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(4, ((AppItem) list.getAdapter().getItem(1)).getId());
        assertEquals(activity.getString(R.string.search_type_watch_face), ((BasicItem) list.getAdapter().getItem(2)).getTitle());
        Facer purple = (Facer) list.getAdapter().getItem(4);
        assertEquals(4, purple.getId());
        // Removing any stored file for face 4 first means the final waitUntil can only pass
        // through the click's download.
        WatchFaceFiles.deleteFace(4);
        // The row is made once and then passed back as the convertView, so the later calls take
        // the rebinding path.
        View row = list.getAdapter().getView(4, null, list);
        // A row bound again while its face downloads shows the download, and loses it after.
        purple.setDownloaded(true);
        list.getAdapter().getView(4, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pb_face_down).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_face_down2).getVisibility());
        purple.setDownloaded(false);
        list.getAdapter().getView(4, row, list);
        // The second button is hidden as INVISIBLE, not GONE, once the download flag is cleared.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_face_down2).getVisibility());
        row.findViewById(R.id.btn_face_down).performClick();
        waitUntil(() -> WatchFaceFiles.hasFaceFile(4));
    }
}
