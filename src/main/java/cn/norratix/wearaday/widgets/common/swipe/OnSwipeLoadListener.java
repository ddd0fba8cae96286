/*
 * One callback with no arguments; SwipeRefreshLayout has already set loading before calling it.
 */
package cn.norratix.wearaday.widgets.common.swipe;

/**
 * Told by SwipeRefreshLayout when a swipe up at the bottom asks for more. The layout shows its
 * loading spinner until setLoading(false).
 */
public interface OnSwipeLoadListener {
    void onLoadMore();
}
