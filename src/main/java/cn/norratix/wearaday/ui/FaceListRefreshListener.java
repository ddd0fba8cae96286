/*
 * Handles pull gestures on a FaceListFragment grid. Pulling down does nothing. Pulling up either
 * reports an error or asks the fragment's loader for the next page.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.widgets.common.pull.PullEvent;
import cn.norratix.wearaday.widgets.common.pull.PullListener;

class FaceListRefreshListener implements PullListener {

	final FaceListFragment fragment;
	
	FaceListRefreshListener(FaceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullEvent event) {
		
	}

	@Override
	public void onPullUpToRefresh(PullEvent event) {
		// Ends the pull indicator first, so it resets whatever branch follows.
		fragment.gridView.onRefreshComplete();
		if (fragment.showingError) {
			ToastUtils.showToast(fragment.getActivity(), R.string.facer_feed_error);
		} else if (fragment.hasMore) {
			if (fragment.loader != null && fragment.items != null) {
				// Pages hold 10 items. For example, 25 items gives 25 / 10 + 1 = 3.
				fragment.page = fragment.items.size() / 10 + 1;
				fragment.loader.requestFaces(fragment.lastId, fragment.page, fragment.type, fragment.category);
			}
			// Cleared even when no request went out, so further pulls do nothing until
			// setHasMore(true) is called.
			fragment.hasMore = false;
		}		
	}

}
