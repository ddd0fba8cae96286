/*
 * Builds single-pointer MotionEvents and dispatches them straight to a view. send makes one event
 * stamped with the current uptime. move sends ten ACTION_MOVE events, advancing the paused main
 * looper 16 ms before each. swipe wraps a move between down and up and then drains the looper.
 */
package cn.norratix.wearaday.widgets.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** Sends real touch events to a view, as the window would, with 16 ms between moves. */
public final class Touch {
    private Touch() {
    }

    public static void send(View view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0. Robolectric's SystemClock
        // follows the looper clock, so events sent after idleFor carry later times.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so a view must not keep a reference to
        // it.
        event.recycle();
    }

    /** Moves from the first point to the second in ten steps; down and up are left to the caller. */
    public static void move(View view, float x0, float y0, float x1, float y1) {
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Step i lies i tenths of the way along. Moving x from 50 to 250 gives 70, 90, … 250,
            // so the last move lands exactly on the end point.
            send(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
    }

    /** Down, move, up: one swipe. */
    public static void swipe(View view, float x0, float y0, float x1, float y1) {
        send(view, MotionEvent.ACTION_DOWN, x0, y0);
        move(view, x0, y0, x1, y1);
        send(view, MotionEvent.ACTION_UP, x1, y1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
