/*
 * Lays children out side by side, each measured to the layout's full size, and shows one at a time
 * by setting the scroll X to currentScreen times the width. Touches are intercepted only once a
 * horizontal move passes the touch slop, so taps still reach the children. onTouchEvent then drags
 * the content with the finger. On release it picks a screen by velocity or by position and
 * animates there through the Scroller, which computeScroll advances frame by frame.
 */
package cn.norratix.wearaday.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of full-size screens, one per child. A swipe moves to the next or previous
 * screen (a fling or more than half a screen), otherwise it springs back; setToScreen jumps.
 * Taps still reach the children.
 */
public class ScrollLayout extends ViewGroup {
    /**
     * Fling speed in pixels per second, matching the units of the velocity computed in
     * onTouchEvent. A faster release changes screen however short the drag was.
     */
    private static final int SNAP_VELOCITY = 600;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Index of the screen shown or being animated to. setToScreen and snapToScreen keep it between
     * 0 and the last child.
     */
    private int currentScreen = 0;
    private int touchSlop;
    private float lastMotionX;
    private boolean dragging = false;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the layout's own measure specs, so every screen is as large as the
            // layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the current screen in view once the width is known, e.g. after setToScreen in
        // onCreate.
        scrollTo(currentScreen * MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Gone children take no space, and the next shown child takes their place in the
                // row.
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    public void setToScreen(int whichScreen) {
        // Clamps the index: 7 with 3 children gives 2, and -1 gives 0. With no children the clamp
        // also gives 0. The jump is not animated.
        currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Before the first measure getWidth is 0, so this scroll goes to 0 until onMeasure scrolls
        // again.
        scrollTo(currentScreen * getWidth(), 0);
    }

    private void snapToScreen(int whichScreen) {
        currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = currentScreen * getWidth() - getScrollX();
        // The duration is twice the distance in milliseconds; for example, 200 px left to scroll
        // takes 400 ms. A zero distance finishes at once.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The framework calls this as the view draws. Each frame moves to the scroller's current
        // position and requests another frame until the animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                // A swipe caught while still settling goes on dragging.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only once the finger has moved more than touchSlop from where it
                // went down; until then the children get the events.
                if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once this returns true, the rest of the gesture goes to this layout's onTouchEvent
        // instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            // The tracker is created on the first event and recycled on release, so each gesture
            // measures its own velocity.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so the finger takes over from where the content is now.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the content with the finger: a finger moving right by 10 px lowers the
                // scroll X by 10.
                scrollBy((int) (lastMotionX - x), 0);
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A positive velocity is a swipe to the right, which goes back one screen. A fling
                // at either end falls through to the position rule.
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // The screen that holds the middle of the view wins.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        // Always claims the touch, including a down that hit no child, so the whole gesture comes
        // here.
        return true;
    }
}
