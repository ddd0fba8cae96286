/*
 * Answers a swipe refresh by posting StopRefreshingRunnable after one second, which only ends the
 * refreshing indicator; nothing is reloaded.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;

import cn.norratix.wearaday.widgets.common.swipe.OnSwipeRefreshListener;

class RefreshListener implements OnSwipeRefreshListener {
	final TopicListFragment fragment;

	RefreshListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new StopRefreshingRunnable(this), 1000);
	}
}
