/*
 * Handles pull-to-load-more for the topic face list; pull-to-refresh does nothing. While a load
 * runs, the pull is ignored without completing the pull view.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.widgets.common.pull.OnPullRefreshListener;
import cn.norratix.wearaday.widgets.common.pull.PullRefreshView;
import cn.norratix.wearaday.utils.ToastUtils;

class TopicFacePullListener implements OnPullRefreshListener {
	final TopicFaceActivity activity;

	TopicFacePullListener(TopicFaceActivity activity) {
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

		// Only a multiple of 12 items loads page pageIndex, for example 0 or 24. A count like 25,
		// or a noMore list, ends the pull and shows the toast.
		if (activity.items.size() % 12 != 0 || activity.noMore) {
			activity.pullLayout.onRefreshComplete();
			ToastUtils.showToast(activity.context, R.string.toast_loading);
		} else {
			// 请求网络获取更多表盘
			activity.requestUrl = AppUrls.specialFacersUrl(activity,
					activity.pageIndex, activity.topicId);
			activity.onLoadStart();
		}
	}
}
