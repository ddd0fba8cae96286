/*
 * Handles pull-to-load-more for the web topic list; pull-to-refresh does nothing.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.widgets.common.pull.OnPullRefreshListener;
import cn.norratix.wearaday.widgets.common.pull.PullRefreshView;
import cn.norratix.wearaday.utils.ToastUtils;

class TopicWebListPullListener implements OnPullRefreshListener {
	final TopicWebListActivity activity;

	TopicWebListPullListener(TopicWebListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh(PullRefreshView refreshView) {

	}

	@Override
	public void onPullLoadMore(PullRefreshView refreshView) {
		// 进入加载之中
		if (activity.loading) {
			return;
		}

		// The load task replaces items with one page, so a count not divisible by pageSize marks a
		// short final page. A full page, or an empty list, calls loadTopics.
		if (activity.items.size() % activity.pageSize != 0 || activity.noMore) {
			refreshView.onRefreshComplete();
			ToastUtils.showToast(activity.context, R.string.toast_loading);
		} else {
			activity.loadTopics();
		}
	}
}
