package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.ui.FacesTestSupport.fragment;
import static cn.norratix.wearaday.ui.FacesTestSupport.row;
import static cn.norratix.wearaday.ui.FacesTestSupport.signedIn;
import static cn.norratix.wearaday.ui.FacesTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.AppUtils;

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

    @Test
    public void aCustomTextIsAddedAndMovedInItsPanel() {
        WatchFaceEditActivity editor = editor();
        editor.findViewById(R.id.add_layer).performClick();
        AddWatchItemActivity add = Robolectric.buildActivity(AddWatchItemActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        click((GridView) add.findViewById(R.id.gridView1), 0);
        // The text section: time, date, battery, weather, week, custom text (5).
        click((GridView) add.findViewById(R.id.fragment_list), 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input_watch_name)).setText("Hello");
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        assertEquals(1, editor.layerLayout.getChildCount());
        TextInfo text = (TextInfo) editor.watchData.getItems().get(0);
        assertEquals("Hello", text.getText());

        WatchItemEditFragment panel = fragment(editor, WatchItemEditFragment.class);
        assertTrue(panel.isVisible());
        panel.getView().findViewById(R.id.imageView2).performClick();
        assertEquals(161, text.getSizeValue());
    }

    @Test
    public void thePreviewDrawsEachLayerWithItsValues() {
        WatchFaceEditActivity editor = editor();
        TextInfo expression = new TextInfo();
        expression.setDefaultText("text");
        expression.setText("#BLN#*2");
        expression.setFontColor("#ffffffff");
        AppUtils.sendWatchItemAdded(editor, expression);
        shadowOf(Looper.getMainLooper()).idle();

        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        editor.analogClock.draw(canvas);
        // The battery (80 %) from PlaceholderResolver, doubled by Lua through LuaTemplate.
        assertEquals("160", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    private WatchFaceEditActivity editor() {
        return Robolectric.buildActivity(WatchFaceEditActivity.class,
                new Intent(app, WatchFaceEditActivity.class).putExtra("diy_watch_shape", 2)).setup().get();
    }

    private static void click(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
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
