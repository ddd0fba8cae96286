package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.ui.FacesTestSupport.clickInLatestDialog;
import static cn.norratix.wearaday.ui.FacesTestSupport.fragment;
import static cn.norratix.wearaday.ui.FacesTestSupport.row;
import static cn.norratix.wearaday.ui.FacesTestSupport.signedIn;
import static cn.norratix.wearaday.ui.FacesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchRepository;

/** The watch manager centre (drawer): my downloaded faces, my favourites, my DIY faces. */
@RunWith(RobolectricTestRunner.class)
public class MyFacesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private WatchManagerCenterActivity open(Intent intent) {
        return Robolectric.buildActivity(WatchManagerCenterActivity.class, intent).setup().get();
    }

    @Test
    public void aFavouriteIsListedInItsCategoryAndRemoved() {
        signedIn();
        WatchManagerCenterActivity centre = open(new Intent(app, WatchManagerCenterActivity.class));
        FavoriteFacerFragment favourites = fragment(centre, FavoriteFacerFragment.class);
        waitUntil(() -> favourites.pagerAdapter != null);
        // accounts.json: ann keeps face 1 in her category "Everyday" (id 1).
        GridListFragment everyday = favourites.findPage(1);
        assertEquals("Everyday", everyday.getSession().getCategory().getName());
        waitUntil(() -> everyday.gridAdapter != null);
        int before = everyday.getSession().getFacers().size();
        Facer face = everyday.getSession().getFacers().get(0);

        row(everyday.gridAdapter, 0, everyday.refreshGrid).findViewById(R.id.facerFavorite).performClick();
        clickInLatestDialog(R.id.tv_wait);
        waitUntil(() -> everyday.getSession().getFacers().size() == before - 1);
        assertFalse(everyday.getSession().getFacers().contains(face));
        assertFalse(face.isFavorite());
    }

    @Test
    public void aDownloadedFaceIsListedAndDeletedFromThePhone() {
        signedIn();
        Facer face = new Facer(3);
        face.setTitle("夜光数字");
        WatchRepository.deleteLocalWatchById(app, 3);
        WatchRepository.insertLocalWatch(app, face);
        WatchManagerCenterActivity centre = open(new Intent(app, WatchManagerCenterActivity.class));
        FaceCollectFragment downloaded = fragment(centre, FaceCollectFragment.class);
        waitUntil(() -> downloaded.adapter != null);
        int before = downloaded.adapter.getCount();

        row(downloaded.adapter, indexOf(downloaded.faces, 3), downloaded.grid).findViewById(R.id.btnShare).performClick();
        clickInLatestDialog(R.id.confirmTv);
        assertFalse(WatchRepository.hasLocalWatch(app, 3));
        assertEquals(before - 1, downloaded.adapter.getCount());
    }

    @Test
    public void aDiyFaceIsListedAndDeleted() {
        signedIn();
        Facer mine = new Facer(7001);
        mine.setTitle("Mine");
        mine.setName("7001");
        mine.setPreviewPicture("");
        WatchRepository.deleteDiyWatchById(app, 7001);
        WatchRepository.insertDiyWatch(app, mine);
        WatchManagerCenterActivity centre = open(new Intent(app, WatchManagerCenterActivity.class).putExtra("CustomWatch", "1"));
        MyFacerFragment diy = fragment(centre, MyFacerFragment.class);
        waitUntil(() -> diy.adapter != null && indexOf(diy.facers, 7001) >= 0);

        row(diy.adapter, indexOf(diy.facers, 7001), diy.gridView).findViewById(R.id.btn_predownload).performClick();
        clickInLatestDialog(R.id.btn_sure);
        assertTrue(indexOf(diy.facers, 7001) < 0);
        assertNull(WatchRepository.queryDiyWatch(app, 7001));
    }

    private static int indexOf(List faces, int id) {
        for (int i = 0; i < faces.size(); i++) {
            if (((Facer) faces.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
