/*
 * Loads the next page of a CommunityListFragment when its list comes to rest on the last row.
 */
package cn.norratix.wearaday.ui;

import android.widget.AbsListView;

/**
 * 消息列表滚动到底部时加载下一页
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final CommunityListFragment fragment;

	LoadMoreScrollListener(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All four must hold: scrolling has stopped, the last row is visible, no load is running,
		// and the server has more rows than are held. With totalCount 30, holding 24 rows fetches
		// page+1, while holding 30 does not.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == fragment.listView.getCount() - 1
				&& !fragment.loading && fragment.totalCount > fragment.items.size()) {
			fragment.page++;
			fragment.requestData();
		}
	}
}
