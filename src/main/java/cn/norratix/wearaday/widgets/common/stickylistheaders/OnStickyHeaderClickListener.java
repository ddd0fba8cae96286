/*
 * Matches the library's header click callback, except that the list argument has the app's
 * StickyListHeadersListView type.
 */
package cn.norratix.wearaday.widgets.common.stickylistheaders;

import android.view.View;

/**
 * Told when a header of the app's StickyListHeadersListView is tapped: the row position under it,
 * its header id, and whether it was the sticky one.
 */
public interface OnStickyHeaderClickListener {
    void onHeaderClick(StickyListHeadersListView list, View header, int itemPosition, long headerId,
            boolean currentlySticky);
}
