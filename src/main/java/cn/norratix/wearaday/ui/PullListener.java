package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.widgets.common.pull.OnPullRefreshListener;
import cn.norratix.wearaday.widgets.common.pull.PullRefreshView;

/**
 * Load-more handler for FaceGridFragment; pull-to-refresh is ignored.
 */
class PullListener implements OnPullRefreshListener {
	final FaceGridFragment fragment;

	PullListener(FaceGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullRefresh(PullRefreshView refreshView) {

	}

	@Override
	public void onPullLoadMore(PullRefreshView refreshView) {
		fragment.gridView.onRefreshComplete();

		if (fragment.refreshing) {
			ToastUtils.showToast(fragment.getActivity(), R.string.toast_loading);
			return;
		}
		// 已经加载完毕
		if (!fragment.loadEnabled) {
			return;
		}

		if (fragment.listener != null && fragment.items != null) {
			// The next page is derived from items already loaded at twelve per page (the page size
			// of AppUrls.appListUrl): 24 or 30 items both give page 3.
			fragment.pageIndex = fragment.items.size() / 12 + 1;
			fragment.listener.onProgress(fragment.firstItemId, fragment.pageIndex);
		}

		// Cleared even when no request was sent, so later pulls return early until loadEnabled is
		// set again.
		fragment.loadEnabled = false;
	}
}
