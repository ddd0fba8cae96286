/*
 * Repeats a callback for as long as the view is held. setLongPressListener installs a long-click
 * listener that posts repeater. repeater calls the listener and reposts itself every interval
 * milliseconds, and onTouchEvent removes it when the finger lifts or the gesture is cancelled.
 */
package cn.norratix.wearaday.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that repeats while held: after a long press it calls the LongPressListener at once
 * and then every interval milliseconds until the finger lifts. A plain tap is left to the click
 * listener; the long press consumes the click that would follow it.
 */
public class LongPressImageView extends ImageView {
    private LongPressListener listener;
    private long interval;
    /**
     * Runs on the view's message queue. Each run calls the listener once and schedules the next,
     * so with interval 100 each further second of holding gives about ten more calls.
     */
    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            listener.handleClick(LongPressImageView.this);
            postDelayed(this, interval);
        }
    };

    public LongPressImageView(Context context) {
        super(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLongPressListener(LongPressListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                post(repeater);
                // Returning true marks the long click as handled, which keeps a click from also
                // firing when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Every touch is checked here, so the repeating stops however the press ends. super still
        // runs, so normal click and long-click detection keep working.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(repeater);
        }
        return super.onTouchEvent(event);
    }
}
