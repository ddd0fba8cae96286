package cn.norratix.wearaday.widgets.common.swipe;

/**
 * Told by SwipeRefreshLayout when a swipe down at the top asks for a refresh (onRefresh).
 */
public interface OnSwipeRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
}
