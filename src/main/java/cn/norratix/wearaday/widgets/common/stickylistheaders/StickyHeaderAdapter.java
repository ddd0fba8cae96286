package cn.norratix.wearaday.widgets.common.stickylistheaders;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The app's name for the served StickyListHeaders adapter: getHeaderId(int) groups the rows,
 * getHeaderView(int, View, ViewGroup) draws each group's header.
 */
public interface StickyHeaderAdapter extends StickyListHeadersAdapter {
}
