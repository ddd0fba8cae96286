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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import cn.norratix.wearaday.widgets.RectView;
import cn.norratix.wearaday.widgets.common.Touch;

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

    @Test
    public void aLayerIsDraggedAndPinchedOnTheOverlay() {
        WatchFaceEditActivity editor = editor();
        ShapeInfo square = new ShapeInfo();
        square.setDefaultText("shape");
        square.setColor("#ff00ff00");
        square.setSizeFromInt(120);
        square.setAngleFromInt(120);
        square.setWidthInt(80);
        square.setHeightInt(80);
        square.setShapeType(1);
        AppUtils.sendWatchItemAdded(editor, square);
        shadowOf(Looper.getMainLooper()).idle();
        RectView overlay = editor.rectView;
        overlay.draw(new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)));
        ShapeInfo layer = (ShapeInfo) editor.watchData.getItems().get(0);
        assertTrue(layer.isLowPower());

        // The 360 px face square is centred (design 320, scale 1.125); the square is outlined at
        // 135..225 from its corner, and a drag puts its far corner under the finger.
        float left = (overlay.getWidth() - 360) / 2f;
        Touch.swipe(overlay, left + 180, 180, left + 260, 260);
        assertEquals(160, layer.getSizeValue());
        assertEquals(160, layer.getAngleValue());
        ElementEditFragment2 panel = fragment(editor, ElementEditFragment2.class);
        assertEquals("160", ((EditText) panel.getView().findViewById(R.id.sizeEdit)).getText().toString());

        // Two fingers 40 px further apart on each axis grow it by that spacing times the scale.
        long t = SystemClock.uptimeMillis();
        Touch.send(overlay, MotionEvent.ACTION_DOWN, 150, 150);
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200));
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 151, 200));
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 151, 240));
        assertEquals((int) (80 + 40 * Math.sqrt(2) * 1.125), layer.getWidthPixels());
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** A two-finger event: the first finger at (x, x), the second at (y, y). */
    private static MotionEvent twoFingers(long downTime, int action, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x : y;
            coords[i].y = coords[i].x;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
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
