/*
 * The one call that ends the refreshing state after a pull.
 */
package cn.norratix.wearaday.widgets.common.pull;

/**
 * A view that stays refreshing after a pull until told the refresh is over.
 */
public interface PullRefreshView {
    void onRefreshComplete();
}
