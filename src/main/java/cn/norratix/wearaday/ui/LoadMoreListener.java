/*
 * Answers a swipe load-more by posting StopLoadingRunnable after one second, which only hides the
 * fragment's loading indicator; no data is fetched.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;

import cn.norratix.wearaday.widgets.common.swipe.OnSwipeLoadListener;

class LoadMoreListener implements OnSwipeLoadListener {
	final TopicListFragment fragment;

	LoadMoreListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new StopLoadingRunnable(this), 1000);
	}
}
