/*
 * Fetches the next page of the user's face list when the grid is pulled up; pulling down does
 * nothing.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.widgets.common.pull.PullEvent;
import cn.norratix.wearaday.widgets.common.pull.PullListener;

class PullLoadListener implements PullListener {
    final MyFacerFragment fragment;
    PullLoadListener(MyFacerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullEvent pullEvent) {

    }

    @Override
    public void onPullUpToRefresh(PullEvent pullEvent) {
        // The refresh indicator is cleared at once, before any request returns, and new items
        // arrive later through FacerListLoadTask.
        fragment.gridView.onRefreshComplete();
        // For example, 3 local plus 10 on the server against 9 held gives 13 > 9, so the next page
        // is requested.
        if (fragment.localFacerCount+fragment.facerCount > fragment.facers.size()) {
            fragment.pageIndex++;
            fragment.loadFacerList();
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(fragment.getActivity(), R.string.all_facers_loaded);
        }
    }
}
