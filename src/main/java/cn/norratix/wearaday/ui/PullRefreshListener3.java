/*
 * Pull-up handler for GridListFragment that requests the next page through the fragment's loader
 * while more pages are allowed. Pull-down does nothing.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.widgets.common.pull.PullEvent;
import cn.norratix.wearaday.widgets.common.pull.PullListener;

class PullRefreshListener3 implements PullListener {
final GridListFragment fragment;

PullRefreshListener3(GridListFragment fragment) {
	this.fragment = fragment;
}

@Override
public void onPullDownToRefresh(PullEvent event) {

}

@Override
public void onPullUpToRefresh(PullEvent event) {
	// Ends the refresh animation first, so it stops in every branch.
	fragment.refreshGrid.onRefreshComplete();
	if (fragment.endReached) {
		ToastUtils.showToast(fragment.getActivity(),
				R.string.facer_list_end_reached);
	} else {
		if (fragment.hasMore) {
			if (fragment.loader != null
					&& fragment.session.getFacers() != null) {
				// Page 1 becomes 2. A counter at -1 would reach 0, which is bumped to 1.
				fragment.pageNumber++;
				if (fragment.pageNumber == 0) {
					fragment.pageNumber = 1;
				}
				fragment.loader.loadPage(fragment.session.getCategory()
						.getId(), fragment.pageNumber, fragment.sortOrder,
		fragment.category);
			}
			// Cleared even when no loader is set, so further pulls wait until setHasMore(true).
			fragment.hasMore = false;
		}
	}
}
}
