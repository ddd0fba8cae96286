/*
 * onTouchEvent tracks finger travel past an edge and fires the listeners on release, and
 * dispatchDraw paints a status band from the same state. pullDistance and refreshing are that
 * shared state: touch handling writes them, and drawing reads them to pick the edge and the label.
 * A pull starts only from zero distance, only while no refresh runs, and only at an edge the grid
 * cannot scroll past. setMode gates only the top edge.
 */
package cn.norratix.wearaday.widgets.common.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import cn.norratix.wearaday.R;

/**
 * GridView that refreshes when pulled down at its top and loads more when pulled up at its end.
 * A pull counts only while the grid cannot scroll further that way; released past the trigger
 * distance it starts a refresh, which lasts until onRefreshComplete. The pulled edge shows a label
 * meanwhile.
 */
public class PullToRefreshGridView extends GridView implements PullLayout, PullRefreshView {
    /**
     * Scaled by display density at each use: at density 2 a pull must reach 128 px to trigger.
     */
    private static final int TRIGGER_DP = 64;
    /**
     * Band height, which is 80 px at density 2.
     */
    private static final int LABEL_DP = 40;

    private PullMode mode = PullMode.BOTH;
    private PullListener pullListener;
    private OnPullRefreshListener refreshListener;
    /**
     * Y of the previous event, so each move adds only its own delta.
     */
    private float lastY;
    /** Finger travel past the edge: above 0 pulling down at the top, below 0 pulling up at the end. */
    private float pullDistance;
    private boolean refreshing = false;
    /**
     * Keeps the band at the refreshing edge after the finger lifts and pullDistance has returned
     * to 0.
     */
    private boolean refreshFromEnd = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(PullListener listener) {
        this.pullListener = listener;
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onRefreshComplete() {
        // Clearing the flag lets a new pull start, and the redraw removes the band.
        refreshing = false;
        invalidate();
    }

    /**
     * An empty grid counts as at the top; otherwise item 0 must be shown and start below the top
     * padding.
     */
    private boolean isAtTop() {
        View first = getChildAt(0);
        return first == null || (getFirstVisiblePosition() == 0 && first.getTop() >= getListPaddingTop());
    }

    /**
     * True when there are no children, or when the last adapter item is laid out and ends within
     * the bottom padding.
     */
    private boolean isAtEnd() {
        View last = getChildAt(getChildCount() - 1);
        return last == null || (getLastVisiblePosition() == getCount() - 1
                && last.getBottom() <= getHeight() - getListPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Raw pixels since the previous event; positive means the finger moved down.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A pull keeps its sign; moving back past its start ends it.
                if (pullDistance > 0) {
                    // Example: distance 30 and a 50 px move back gives max(0, -20) = 0, so the
                    // pull ends instead of flipping upward.
                    pullDistance = Math.max(0, pullDistance + dy);
                } else if (pullDistance < 0) {
                    pullDistance = Math.min(0, pullDistance + dy);
                } else if (!refreshing && dy > 0 && mode == PullMode.BOTH && isAtTop()) {
                    // A downward pull needs BOTH mode and the top edge; the first delta seeds the
                    // distance.
                    pullDistance = dy;
                } else if (!refreshing && dy < 0 && isAtEnd()) {
                    // An upward pull at the end is allowed in either mode.
                    pullDistance = dy;
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                // The unsigned distance is checked against the scaled trigger, and a negative sign
                // means the pull came from the end.
                if (Math.abs(pullDistance) >= TRIGGER_DP * getResources().getDisplayMetrics().density) {
                    startRefresh(pullDistance < 0);
                }
                // Reset on every release, so the next gesture starts from zero whether or not a
                // refresh began.
                pullDistance = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                pullDistance = 0;
                invalidate();
                break;
        }
        // The grid still gets every event: a pull past the touch slop cancels the row press.
        return super.onTouchEvent(ev);
    }

    private void startRefresh(boolean fromEnd) {
        // Set before the listeners run, so a listener that calls onRefreshComplete at once leaves
        // the view idle.
        refreshing = true;
        refreshFromEnd = fromEnd;
        // The two setOnRefreshListener overloads fill separate fields, so both listeners are
        // called when both are set.
        if (pullListener != null) {
            if (fromEnd) {
                pullListener.onPullUpToRefresh(new PullEvent(this));
            } else {
                pullListener.onPullDownToRefresh(new PullEvent(this));
            }
        }
        if (refreshListener != null) {
            if (fromEnd) {
                refreshListener.onPullLoadMore(this);
            } else {
                refreshListener.onPullRefresh(this);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the band covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (pullDistance == 0 && !refreshing) {
            return;
        }
        // A live pull picks the edge by its sign; otherwise the edge recorded by startRefresh is
        // used.
        boolean fromEnd = pullDistance != 0 ? pullDistance < 0 : refreshFromEnd;
        boolean ready = Math.abs(pullDistance) >= TRIGGER_DP * getResources().getDisplayMetrics().density;
        int label;
        if (refreshing) {
            label = fromEnd ? R.string.pull_to_refresh_from_bottom_refreshing_label
                    : R.string.pull_to_refresh_refreshing_label;
        } else if (ready) {
            label = fromEnd ? R.string.pull_to_refresh_from_bottom_release_label
                    : R.string.pull_to_refresh_release_label;
        } else {
            label = fromEnd ? R.string.pull_to_refresh_from_bottom_pull_label
                    : R.string.pull_to_refresh_pull_label;
        }
        // A light band at the pulled edge, with the label in dark grey on it.
        float density = getResources().getDisplayMetrics().density;
        float top = fromEnd ? getHeight() - LABEL_DP * density : 0;
        paint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawRect(0, top, getWidth(), top + LABEL_DP * density, paint);
        paint.setColor(Color.parseColor("#555555"));
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // At density 2 the text is 28 px, centred horizontally, with its baseline 48 px into the
        // 80 px band.
        canvas.drawText(getContext().getString(label), getWidth() / 2, top + LABEL_DP * density * 0.6f, paint);
    }
}
