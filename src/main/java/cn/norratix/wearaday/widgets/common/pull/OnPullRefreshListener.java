/*
 * There are two callbacks, one per pulled edge, and each receives the view so the listener can
 * call its onRefreshComplete when the work ends.
 */
package cn.norratix.wearaday.widgets.common.pull;

/**
 * Like PullListener, but handed the pulled view itself: a pull down refreshes, a pull up at the
 * end loads more.
 */
public interface OnPullRefreshListener {
    void onPullRefresh(PullRefreshView refreshView);

    void onPullLoadMore(PullRefreshView refreshView);
}
