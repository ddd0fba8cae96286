/*
 * Builds a DynamicLinearLayout of three tagged chips inside a HorizontalScrollView. Its drag
 * adapter reorders both the layers list and the chip views, and its listeners record edit-mode
 * changes and chip clicks in events. One test long-presses and drags; the other only taps.
 */
package cn.norratix.wearaday.widgets.common.dynamicgridview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.norratix.wearaday.widgets.common.Touch;

@RunWith(RobolectricTestRunner.class)
public class DynamicLinearLayoutTest {
    /**
     * JUnit makes a new test instance per method, so every test starts from "abc".
     */
    private final List<String> layers = new ArrayList<>(Arrays.asList("a", "b", "c"));
    /**
     * Holds both the edit-mode booleans and the clicked tags, so toString shows the two kinds of
     * event in the order they came.
     */
    private final List<Object> events = new ArrayList<>();
    private DynamicLinearLayout bar;

    /** The layer bar as WatchFaceEditActivity sets it up, one 100 px chip per layer. */
    private void setUpBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new DynamicLinearLayout(activity);
        for (String layer : layers) {
            View chip = new FrameLayout(activity);
            chip.setTag(layer);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
            // Each chip takes 100 px plus a 10 px right margin, giving slots 0–110, 110–220 and
            // 220–330. Hence x 50 is chip a, 160 is chip b and 250 is the third slot.
            params.setMargins(0, 10, 10, 10);
            bar.addView(chip, params);
        }
        bar.setDragAdapter(new DragAdapterInterface() {
            @Override
            public void onItemMove(int from, int to) {
                // The views are moved with the same from and to as the list, keeping chips() equal
                // to layers. Moving 0 to 2 turns abc into bca.
                DragListUtils.moveItem(layers, from, to);
                View chip = bar.getChildAt(from);
                bar.removeView(chip);
                bar.addView(chip, to);
            }

            @Override
            public boolean isDraggable(int position) {
                return true;
            }

            @Override
            public int getCount() {
                return layers.size();
            }
        });
        // A long click on the bar enters edit mode, which is what lets the drag that follows
        // reorder the chips.
        bar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                bar.startEditMode();
                return true;
            }
        });
        bar.setOnEditModeChangeListener(new OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean inEditMode) {
                events.add(inEditMode);
            }
        });
        bar.setOnClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View child) {
                events.add(child.getTag());
            }
        });
        HorizontalScrollView scroller = new HorizontalScrollView(activity);
        scroller.addView(bar);
        activity.setContentView(scroller);
        // Runs layout so the chips have their positions before any touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String chips() {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            order.append(bar.getChildAt(i).getTag());
        }
        return order.toString();
    }

    @Test
    public void aLongPressEntersEditModeAndTheDragReordersLayersAndChips() {
        setUpBar();
        Touch.send(bar, MotionEvent.ACTION_DOWN, 50, 50);
        // Holds past the long-press timeout so the long click fires while the finger is still
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Over the third chip's slot (220 to 330).
        Touch.move(bar, 50, 50, 250, 50);
        Touch.send(bar, MotionEvent.ACTION_UP, 250, 50);
        assertEquals("[b, c, a]", layers.toString());
        assertEquals("bca", chips());
        assertEquals("[true]", events.toString());
        // Leaving edit mode must report false after the earlier true.
        bar.stopEditMode();
        assertEquals("[true, false]", events.toString());
    }

    @Test
    public void aTapPicksTheChipAndMovesNothing() {
        setUpBar();
        Touch.send(bar, MotionEvent.ACTION_DOWN, 160, 50);
        // A 2 px move stays inside the touch slop, so it still counts as a tap, on chip b's slot.
        Touch.send(bar, MotionEvent.ACTION_UP, 162, 50);
        // Idles well past the long-press timeout to show that no long press or edit mode follows
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[b]", events.toString());
        assertEquals("abc", chips());
    }
}
