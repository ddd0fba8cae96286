package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.ui.StoreTestSupport.startMain;
import static cn.norratix.wearaday.ui.StoreTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The main screen's page (or a page of a page) of this type. */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        T found = find(main.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.getHost() == null ? null : find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheBannersTopicsAndHotFacesOfTheHomeData() {
        MainActivity main = startMain();
        View home = page(main, HomeFragment.class).getView();
        // catalogue.json: 3 banners, 4 special topics, 4 faces (all hot).
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount() == 3);
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.theme_group_layout)).getChildCount());
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.face_group_layout)).getChildCount());
        assertEquals(4, ((GridView) home.findViewById(R.id.face_m_grid)).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aHotFaceOfTheGridIsDownloadedToThePhone() {
        MainActivity main = startMain();
        GridView grid = page(main, HomeFragment.class).getView().findViewById(R.id.face_m_grid);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        Facer face = (Facer) AppData.getInstance().hotFacerList.get(0);
        WatchFaceFiles.deleteFace(face.getId());
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.btnFetch).performClick();
        waitUntil(() -> WatchFaceFiles.hasFaceFile(face.getId()));
        assertTrue(WatchFaceFiles.hasFaceFile(face.getId()));
    }
}
