/*
 * Tracks one child per gesture in onTouchEvent. A down finds the child under the finger and
 * schedules longPressCheck, which after the long-press timeout calls performLongClick and starts a
 * drag if edit mode is on by then. A move past the touch slop before that starts a drag in edit
 * mode, or otherwise drops the gesture. During a drag, drag asks the adapter to move the item into
 * the slot under the finger and offsets the child by translation so it stays under the finger. An
 * up with no drag and no long press is a child click; up or cancel ends any drag.
 */
package cn.norratix.wearaday.widgets.common.dynamicgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Horizontal LinearLayout whose children can be reordered by dragging. A long press on a child
 * fires the layout's OnLongClickListener (the host enters edit mode there); in edit mode the
 * pressed child follows the finger, and each time the finger crosses into another child's slot
 * the DragAdapterInterface moves the item there. A tap on a child goes to the OnChildClickListener.
 * Children that take clicks themselves (a delete button) keep their touches.
 */
public class DynamicLinearLayout extends LinearLayout {
    private DragAdapterInterface adapter;
    private OnEditModeChangeListener editModeListener;
    private OnChildClickListener childClickListener;
    /**
     * Pixels the parent scrolls per move when the finger is within that distance of one of the
     * parent's edges; 0 turns edge scrolling off.
     */
    private int smoothScrollAmountAtEdge = 0;
    private boolean editMode = false;
    /**
     * touchedChild is the child under the down. dragView is set only while a drag runs, and is
     * then the same view.
     */
    private View touchedChild;
    private View dragView;
    private float downX;
    private float downY;
    /**
     * Distance from the dragged child's slot left to the finger at the start of the drag. It is
     * kept so the child doesn't jump under the finger.
     */
    private float grabOffset;
    /**
     * Set once the long press has fired, so the up that follows is not also treated as a click.
     */
    private boolean longPressed;
    private int touchSlop;
    private final Runnable longPressCheck = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            // The host's long-click listener runs first and may call startEditMode, so one long
            // press can both enter edit mode and start the drag.
            performLongClick();
            if (editMode) {
                startDrag();
            }
        }
    };

    public DynamicLinearLayout(Context context) {
        this(context, null);
    }

    public DynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragAdapter(DragAdapterInterface adapter) {
        this.adapter = adapter;
    }

    /**
     * Same as setDragAdapter.
     */
    public void setAdapterInterface(DragAdapterInterface adapter) {
        this.adapter = adapter;
    }

    public void setmSmoothScrollAmountAtEdge(int amount) {
        this.smoothScrollAmountAtEdge = amount;
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        this.editModeListener = listener;
    }

    /**
     * Takes an OnChildClickListener, overloading View's setOnClickListener; onTouchEvent calls it
     * with the tapped child.
     */
    public void setOnClickListener(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * The listener hears only actual changes, so repeated calls notify once.
     */
    public void startEditMode() {
        if (!editMode) {
            editMode = true;
            if (editModeListener != null) {
                editModeListener.onEditModeChanged(true);
            }
        }
    }

    public void stopEditMode() {
        // Any running drag ends first, with its child put back in its slot.
        endDrag();
        if (editMode) {
            editMode = false;
            if (editModeListener != null) {
                editModeListener.onEditModeChanged(false);
            }
        }
    }

    /**
     * Hit test in this layout's coordinates; a point in the padding or between margins finds no
     * child.
     */
    private View childAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * A child's share of the row, margins included.
     */
    private int slotWidth(View child) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        return params.leftMargin + child.getWidth() + params.rightMargin;
    }

    /**
     * Where the child at this index lays out, whatever the children's current positions: a move
     * only takes effect at the next layout.
     */
    private int slotLeft(int index) {
        // For example, with left padding 10 and children 100 wide with margins of 5, index 1 gives
        // 10 + 110 + 5 = 125.
        int left = getPaddingLeft();
        for (int i = 0; i < index; i++) {
            left += slotWidth(getChildAt(i));
        }
        return left + ((LayoutParams) getChildAt(index).getLayoutParams()).leftMargin;
    }

    /**
     * Returns the index of the first slot whose right edge is past x. With the widths above, x 130
     * gives 1; a point in the left padding gives 0 and a point past the last slot gives the last
     * index.
     */
    private int slotAt(float x) {
        int right = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            right += slotWidth(getChildAt(i));
            if (x < right) {
                return i;
            }
        }
        return getChildCount() - 1;
    }

    private void startDrag() {
        int index = indexOfChild(touchedChild);
        // Without an adapter any child can be dragged. With one, the child's index must be below
        // the adapter's count and draggable, otherwise the gesture is dropped.
        if (adapter != null && (index >= adapter.getCount() || !adapter.isDraggable(index))) {
            touchedChild = null;
            return;
        }
        dragView = touchedChild;
        // The finger stays this far from the child's slot left for the rest of the drag.
        grabOffset = downX - slotLeft(indexOfChild(dragView));
        // Keeps a scrolling parent from taking over the gesture while a child is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void drag(float x) {
        int from = indexOfChild(dragView);
        int to = slotAt(x);
        if (adapter != null && to != from && to < adapter.getCount() && adapter.isDraggable(to)) {
            // The adapter moves the child view too, which is why the index is looked up again
            // below.
            adapter.onItemMove(from, to);
        }
        // A move only changes the child's index, and the translation covers the gap between its
        // slot and the finger until the next layout. For example, finger x 300, grab offset 40 and
        // slot left 250 give a translation of 10.
        dragView.setTranslationX(x - grabOffset - slotLeft(indexOfChild(dragView)));
        // Near an edge of a scrolling parent, the parent scrolls on to show more slots.
        if (smoothScrollAmountAtEdge > 0 && getParent() instanceof View) {
            View parent = (View) getParent();
            // The finger's position within the parent's visible area: the layout's left plus x,
            // less how far the parent has scrolled.
            float inParent = getLeft() + x - parent.getScrollX();
            if (inParent < smoothScrollAmountAtEdge) {
                parent.scrollBy(-smoothScrollAmountAtEdge, 0);
            } else if (inParent > parent.getWidth() - smoothScrollAmountAtEdge) {
                parent.scrollBy(smoothScrollAmountAtEdge, 0);
            }
        }
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setTranslationX(0);
            dragView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedChild = childAt(ev.getX(), ev.getY());
                if (touchedChild == null) {
                    // A down outside every child is refused, so the rest of that gesture goes
                    // elsewhere.
                    return false;
                }
                downX = ev.getX();
                downY = ev.getY();
                longPressed = false;
                if (editMode) {
                    // In edit mode a press may become a drag: the scrolling parent keeps out.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Fires after the system long-press timeout unless a move past the slop, an up or
                // a cancel removes it first.
                postDelayed(longPressCheck, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragView == null && touchedChild != null
                        && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    removeCallbacks(longPressCheck);
                    if (editMode) {
                        startDrag();
                    } else {
                        // Moved before the long press: neither a tap nor a drag.
                        touchedChild = null;
                    }
                }
                if (dragView != null) {
                    // Also runs on the move that started the drag, so the child follows the finger
                    // at once.
                    drag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressCheck);
                // A tap needs no drag, no long press and a child still set; a move past the slop
                // outside edit mode clears that child.
                if (dragView == null && !longPressed && touchedChild != null && childClickListener != null) {
                    childClickListener.onChildClick(touchedChild);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressCheck);
                endDrag();
                break;
        }
        // Returns true for every gesture that began on a child, so this layout keeps the whole
        // gesture.
        return true;
    }
}
