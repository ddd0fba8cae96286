/*
 * A ScrollView that takes a touch gesture away from its children only when two tests agree: the
 * base class would intercept it, and a gesture detector reports a scroll that is more vertical
 * than horizontal. All four constructors build the same detector around a ScrollGestureListener,
 * so every instance applies the same direction test.
 */
package cn.norratix.wearaday.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cn.norratix.wearaday.widgets.common.ScrollListener;

public class CustomScrollView extends ScrollView {
    private GestureDetector gestureDetector;
    private ScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }
    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted=super.onInterceptTouchEvent(ev);
        // Because of the &&, the detector sees an event only after the base class has asked to
        // intercept it. A move that is mostly horizontal, or one the detector does not report as a
        // scroll, stays with the child.
        return intercepted&&gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
