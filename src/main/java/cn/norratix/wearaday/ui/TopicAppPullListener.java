/*
 * Handles pull-to-load-more for the topic app list; pull-to-refresh does nothing.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.widgets.common.pull.OnPullRefreshListener;
import cn.norratix.wearaday.widgets.common.pull.PullRefreshView;

class TopicAppPullListener implements OnPullRefreshListener {
	final TopicAppActivity activity;

	TopicAppPullListener(TopicAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh(PullRefreshView refreshView) {

	}

	@Override
	public void onPullLoadMore(PullRefreshView refreshView) {
		if (activity.loading) {
			return;
		}

		// Only a multiple of 12 items asks for another page: 0 or 24 items load page pageIndex,
		// while 30 items or a noMore list end the pull and show the toast. A pull during a load
		// returns without completing the pull view.
		if (activity.items.size() % 12 != 0 || activity.noMore) {
			activity.pullLayout.onRefreshComplete();
			ToastUtils.showToast(activity, R.string.toast_loading);
		} else {
			// 请求网络获取更多 APP
			activity.requestUrl = AppUrls.specialAppsUrl(activity, activity.pageIndex, activity.topicId);
			activity.onLoadStart();
		}
	}
}
