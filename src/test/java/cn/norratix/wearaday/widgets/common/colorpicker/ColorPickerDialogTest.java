/*
 * Opens a ColorPickerDialog on red and finds its ColorPickerView by searching the window. It
 * touches a point on the ring, then the center, and checks three things. The ring touch alone
 * reports nothing. The center tap delivers the ring's color to the listener. The dialog then
 * closes.
 */
package cn.norratix.wearaday.widgets.common.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.widgets.common.Touch;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    /**
     * Depth-first search in child order: it returns the first ColorPickerView found, or null when
     * the tree has none.
     */
    private static View find(View view) {
        if (view instanceof ColorPickerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRingColorTouchedReachesTheListenerWhenTheCenterIsTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        // As the editors' showColorPicker: open on the swatch's color, store what comes back.
        ColorPickerDialog dialog = new ColorPickerDialog(activity, Color.RED, new ColorPickListener() {
            @Override
            public void onColorPicked(int color) {
                picked.add(color);
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = find(dialog.getWindow().getDecorView());
        // The center is 100 dp from the picker's origin, converted to pixels. At density 1 that is
        // 100 px.
        float center = 100 * picker.getResources().getDisplayMetrics().density;
        // At density 1 this places the touch 84 px below the center, onto the ring.
        float ring = center * 0.84f;
        // Straight below the center: a quarter of the way round, halfway from magenta to blue.
        Touch.send(picker, MotionEvent.ACTION_DOWN, center, center + ring);
        Touch.send(picker, MotionEvent.ACTION_UP, center, center + ring);
        // The ring touch alone must not reach the listener.
        assertEquals(0, picked.size());
        Touch.send(picker, MotionEvent.ACTION_DOWN, center, center);
        Touch.send(picker, MotionEvent.ACTION_UP, center, center);
        // Compared as hex strings so that a failure shows readable ARGB digits instead of negative
        // ints.
        assertEquals(Integer.toHexString(0xFF8000FF), Integer.toHexString(picked.get(0)));
        assertFalse(dialog.isShowing());
    }
}
