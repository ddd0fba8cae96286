package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.ui.FacesTestSupport.fragment;
import static cn.norratix.wearaday.ui.FacesTestSupport.row;
import static cn.norratix.wearaday.ui.FacesTestSupport.signedIn;
import static cn.norratix.wearaday.ui.FacesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;

/** The watch-face editor (DIY): each job from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        signedIn();
    }

    @Test
    public void theRoundShapeOpensARoundEmptyEditor() {
        DIYWatchActivity shapes = Robolectric.buildActivity(DIYWatchActivity.class).setup().get();
        shapes.findViewById(R.id.watch_shape_two).performClick();
        Intent started = shadowOf(shapes).getNextStartedActivity();
        assertTrue(shapes.isFinishing());
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class, started).setup().get();
        assertEquals(WatchFaceEditActivity.CIRC_WATCH, editor.watchShape);
        assertEquals(R.drawable.edit_circle_background,
                shadowOf(editor.findViewById(R.id.edit_background).getBackground()).getCreatedFromResId());
        assertEquals(0, editor.watchData.getItems().size());
    }

    @Test
    public void aDiyFaceFromMyFacesReopensWithItsLayers() {
        WatchManagerCenterActivity centre = Robolectric.buildActivity(WatchManagerCenterActivity.class,
                new Intent(app, WatchManagerCenterActivity.class).putExtra("CustomWatch", "1")).setup().get();
        MyFacerFragment diy = fragment(centre, MyFacerFragment.class);
        // accounts.json: ann's DIY face 900 is face-4.zip (a shape and two texts).
        waitUntil(() -> position(diy.facers, 900) >= 0);
        row(diy.adapter, position(diy.facers, 900), diy.gridView).findViewById(R.id.im_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pop_local).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals("900", started.getStringExtra("watchId"));

        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class, started).setup().get();
        waitUntil(() -> editor.watchData.getItems().size() == 3);
        assertEquals(3, editor.layerLayout.getChildCount());
        assertTrue(editor.watchData.getItems().get(0) instanceof ShapeInfo);
        assertEquals("#DH#:#Dm#", ((TextInfo) editor.watchData.getItems().get(1)).getText());
    }

    private static int position(List<Facer> faces, int id) {
        for (int i = 0; i < faces.size(); i++) {
            if (faces.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
