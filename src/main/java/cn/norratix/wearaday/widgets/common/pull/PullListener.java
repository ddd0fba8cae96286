/*
 * There are two callbacks, one per edge, and each receives a PullEvent whose source is the view.
 */
package cn.norratix.wearaday.widgets.common.pull;

/**
 * Told when a pull is released past the trigger distance. The view stays refreshing until its
 * onRefreshComplete is called.
 */
public interface PullListener {
    void onPullDownToRefresh(PullEvent event);

    void onPullUpToRefresh(PullEvent event);
}
