/*
 * Drives a LongPressImageView with Touch events while Robolectric's main looper stays paused. Time
 * passes only through idle and idleFor. Both the click listener and the LongPressListener route to
 * the same handleClick, so the steps field counts taps and repeats together.
 */
package cn.norratix.wearaday.widgets.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LongPressImageViewTest {
    private int steps = 0;

    @Test
    public void aTapStepsOnceAndAHoldRepeatsEvery50msUntilReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LongPressImageView stepper = new LongPressImageView(activity);
        activity.setContentView(stepper);
        // As the editor panels: the click and the repeat both step through handleClick.
        final LongPressListener panel = new LongPressListener() {
            @Override
            public void handleClick(View view) {
                steps++;
            }
        };
        stepper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.handleClick(v);
            }
        });
        // 50L is the repeat interval in milliseconds that the hold is expected to step at.
        stepper.setLongPressListener(panel, 50L);
        // Runs work posted during setup before any touch, so it cannot fire in the middle of the
        // gestures.
        shadowOf(Looper.getMainLooper()).idle();

        Touch.send(stepper, MotionEvent.ACTION_DOWN, 10, 10);
        Touch.send(stepper, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, steps);

        Touch.send(stepper, MotionEvent.ACTION_DOWN, 10, 10);
        // With the looper paused, the long-press timeout and the repeats fire only as this
        // advances the clock. The press is held 225 ms past the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 225));
        Touch.send(stepper, MotionEvent.ACTION_UP, 10, 10);
        // A full second after release: if the repeat were still running it would add about 20 more
        // steps, so the count proves the repeating stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One step at the long press, then one each 50 ms for 225 ms.
        assertEquals(1 + 5, steps);
    }
}
