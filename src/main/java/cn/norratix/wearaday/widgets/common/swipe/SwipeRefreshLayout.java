/*
 * dispatchTouchEvent watches every gesture before the support layout handles it. It stores the
 * down position, and on release an upward swipe longer than the touch slop, over content that
 * cannot scroll down, calls setLoading(true) and then the load listener. loading is the shared
 * state: dispatchDraw paints the spinner while it is set, and verifyDrawable lets the spinner's
 * animation frames redraw the layout.
 */
package cn.norratix.wearaday.widgets.common.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The support SwipeRefreshLayout, which refreshes on a swipe down at the top, plus a load at the
 * bottom: a swipe up released while the content cannot scroll further down starts loading, shown
 * by a spinner at the bottom edge until setLoading(false). PULL_FROM_END turns the top refresh off.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    /**
     * The spinner is an 80 px square at density 2.
     */
    private static final int SPINNER_DP = 40;

    private SwipeMode mode = SwipeMode.BOTH;
    private OnSwipeLoadListener loadListener;
    private boolean loading = false;
    private float downY;
    /**
     * Upward travel no larger than this many pixels does not count as a swipe.
     */
    private int touchSlop;
    private CircularProgressDrawable loadProgress;
    private View spinnerView;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The support layout's own spinner, its only child so far.
        spinnerView = getChildAt(0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadProgress = new CircularProgressDrawable(context);
        loadProgress.setStyle(CircularProgressDrawable.DEFAULT);
        // The layout becomes the drawable's callback, so each animation frame invalidates it.
        loadProgress.setCallback(this);
    }

    public void setMode(SwipeMode mode) {
        this.mode = mode;
    }

    public void setOnLoadListener(OnSwipeLoadListener listener) {
        this.loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            loadProgress.start();
        } else {
            loadProgress.stop();
        }
        invalidate();
    }

    @Override
    public void setColorSchemeColors(int... colors) {
        super.setColorSchemeColors(colors);
        // The bottom spinner takes the same colours as the top one.
        loadProgress.setColorSchemeColors(colors);
    }

    @Override
    public boolean canChildScrollUp() {
        // Reporting the content as scrollable keeps the top swipe from refreshing.
        return mode == SwipeMode.PULL_FROM_END || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // dispatchTouchEvent sees the down event even when a child consumes the touch.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP: {
                // The content is whichever of the first two children is not the support spinner.
                View content = getChildAt(0) == spinnerView ? getChildAt(1) : getChildAt(0);
                // Example: slop 16 px, down at y 800 and up at 700 gives 100 > 16, which loads if
                // the content cannot scroll further down and no load or top refresh is already
                // running.
                if (loadListener != null && !loading && !isRefreshing() && downY - ev.getY() > touchSlop
                        && content != null && !content.canScrollVertically(1)) {
                    setLoading(true);
                    loadListener.onLoadMore();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (loading) {
            // Example at density 2 and a 720 px width: size 80 and left 320, so the bounds span
            // 320 to 400 across the bottom 80 px.
            int size = (int) (SPINNER_DP * getResources().getDisplayMetrics().density);
            int left = (getWidth() - size) / 2;
            loadProgress.setBounds(left, getHeight() - size, left + size, getHeight());
            loadProgress.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without recognising loadProgress here, its invalidation requests would be ignored and
        // the spinner would not animate.
        return who == loadProgress || super.verifyDrawable(who);
    }
}
