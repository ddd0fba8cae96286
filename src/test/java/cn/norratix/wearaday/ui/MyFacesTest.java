/*
 * Robolectric tests of the watch manager centre's three lists. Each test signs in as account 1,
 * makes the data its list shows and starts WatchManagerCenterActivity. It then waits for the
 * fragment's adapter, rebinds a row with the face's downloading flag set and cleared, and deletes
 * the face through a row button and a dialog confirmation. The favourites come from accounts.json;
 * the downloaded and DIY entries are inserted through WatchRepository. After deletion, each test
 * checks both the list and the stored data.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.clickInLatestDialog;
import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.indexOf;
import static cn.norratix.wearaday.TestSupport.signIn;
import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

/** The watch manager centre (drawer): my downloaded faces, my favourites, my DIY faces. */
@RunWith(RobolectricTestRunner.class)
public class MyFacesTest {
    /**
     * The application context is shared by the repository calls and the intent that starts the DIY
     * view.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void aFavouriteIsListedInItsCategoryAndRemoved() {
        signIn(1);
        WatchManagerCenterActivity centre = start(WatchManagerCenterActivity.class);
        FavoriteFacerFragment favourites = fragment(centre, FavoriteFacerFragment.class);
        waitUntil(() -> favourites.pagerAdapter != null);
        // accounts.json: ann keeps face 1 in her category "Everyday" (id 1).
        GridListFragment everyday = favourites.findPage(1);
        assertEquals("Everyday", everyday.getSession().getCategory().getName());
        waitUntil(() -> everyday.gridAdapter != null);
        // The count is taken now so that the removal can be checked as exactly one fewer face.
        int before = everyday.getSession().getFacers().size();
        Facer face = everyday.getSession().getFacers().get(0);
        // A row bound again while its face downloads shows the download, and loses it after.
        WatchFaceFiles.deleteFace(face.getId());
        // The flag is toggled on the adapter's entry for row 0, the object its getView binds from.
        Facer shown = everyday.gridAdapter.getFace(0);
        View row = everyday.gridAdapter.getView(0, null, everyday.refreshGrid);
        shown.setDownloaded(true);
        everyday.gridAdapter.getView(0, row, everyday.refreshGrid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.facerItemProgressBar).getVisibility());
        // While the face downloads, the progress bar shows and the apply button is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.facerItemApply).getVisibility());
        shown.setDownloaded(false);
        everyday.gridAdapter.getView(0, row, everyday.refreshGrid);
        assertEquals(everyday.getString(R.string.faces_download), ((TextView) row.findViewById(R.id.facerItemDownload)).getText().toString());

        // A new row is built for the click, so its listener comes from a bind with the flag
        // cleared.
        everyday.gridAdapter.getView(0, null, everyday.refreshGrid).findViewById(R.id.facerFavorite).performClick();
        clickInLatestDialog(R.id.tv_wait);
        // The removal completes asynchronously, so the test polls until the session list has
        // shrunk by one.
        waitUntil(() -> everyday.getSession().getFacers().size() == before - 1);
        assertFalse(everyday.getSession().getFacers().contains(face));
        assertFalse(face.isFavorite());
    }

    @Test
    public void aDownloadedFaceIsListedAndDeletedFromThePhone() {
        signIn(1);
        // Face 3's local row is deleted before it is inserted, so repeated runs list it exactly
        // once without a real download.
        Facer face = new Facer(3);
        face.setTitle("夜光数字");
        WatchRepository.deleteLocalWatchById(app, 3);
        WatchRepository.insertLocalWatch(app, face);
        WatchManagerCenterActivity centre = start(WatchManagerCenterActivity.class);
        FaceCollectFragment downloaded = fragment(centre, FaceCollectFragment.class);
        waitUntil(() -> downloaded.adapter != null);
        int before = downloaded.adapter.getCount();

        // indexOf finds face 3's position in the fragment's list; that row's btnShare opens the
        // confirmation that confirmTv accepts.
        downloaded.adapter.getView(indexOf(downloaded.faces, 3), null, downloaded.grid).findViewById(R.id.btnShare).performClick();
        clickInLatestDialog(R.id.confirmTv);
        // No wait follows the click: the repository row and the adapter count must both change
        // before it returns.
        assertFalse(WatchRepository.hasLocalWatch(app, 3));
        assertEquals(before - 1, downloaded.adapter.getCount());
    }

    @Test
    public void aDiyFaceIsListedAndDeleted() {
        signIn(1);
        Facer mine = new Facer(7001);
        mine.setTitle("Mine");
        mine.setName("7001");
        mine.setPreviewPicture("");
        // Deleting 7001 first keeps a single DIY row however often the test runs.
        WatchRepository.deleteDiyWatchById(app, 7001);
        WatchRepository.insertDiyWatch(app, mine);
        // The CustomWatch extra set to "1" is the route this test takes into the DIY list.
        WatchManagerCenterActivity centre = start(WatchManagerCenterActivity.class,
                new Intent(app, WatchManagerCenterActivity.class).putExtra("CustomWatch", "1"));
        MyFacerFragment diy = fragment(centre, MyFacerFragment.class);
        // Both conditions are needed: the adapter can exist before face 7001 has been loaded into
        // the list.
        waitUntil(() -> diy.adapter != null && indexOf(diy.facers, 7001) >= 0);
        // A row bound again while the face downloads shows the download, and loses it after.
        Facer listed = (Facer) diy.facers.get(indexOf(diy.facers, 7001));
        View row = diy.adapter.getView(indexOf(diy.facers, 7001), null, diy.gridView);
        listed.setDownloaded(true);
        diy.adapter.getView(indexOf(diy.facers, 7001), row, diy.gridView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pp_download).getVisibility());
        // While downloading, the open button reads as working and the progress bar shows.
        assertEquals(diy.getString(R.string.working), ((TextView) row.findViewById(R.id.btn_open)).getText().toString());
        listed.setDownloaded(false);
        diy.adapter.getView(indexOf(diy.facers, 7001), row, diy.gridView);
        assertEquals(diy.getString(R.string.faces_download), ((TextView) row.findViewById(R.id.btn_open)).getText().toString());

        diy.adapter.getView(indexOf(diy.facers, 7001), null, diy.gridView).findViewById(R.id.btn_predownload).performClick();
        clickInLatestDialog(R.id.btn_sure);
        // As with the downloaded list, deletion is checked straight after the confirmation, both
        // in the list and in the DIY store.
        assertTrue(indexOf(diy.facers, 7001) < 0);
        assertNull(WatchRepository.queryDiyWatch(app, 7001));
    }
}
