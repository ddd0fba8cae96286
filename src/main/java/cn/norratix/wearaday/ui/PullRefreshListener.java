/*
 * Handles pull gestures on the detail list. Pulling down does nothing. Pulling up ends the refresh
 * animation, then loads the next page unless a load is running or noMoreData is set.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.widgets.common.pull.PullEvent;

/**
 * 下拉列表事件监听者
 */
class PullRefreshListener implements cn.norratix.wearaday.widgets.common.pull.PullListener {

    final CommunityDetailActivity activity;

    PullRefreshListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullEvent event) {
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onPullUpToRefresh(PullEvent event) {
        // 更新结束动作，不然Header View会一直停留在界面上
        activity.refreshGridView.onRefreshComplete();
        // CommentLoadTask.showComments clears isRefreshing; while it is set, the same no-more-data
        // toast is shown.
        if (activity.isRefreshing || activity.noMoreData) {
            cn.norratix.wearaday.utils.ToastUtils.showToast(activity, R.string.no_more_data);
        } else {
            // The page number moves forward before refreshList is called.
            activity.pageNumber++;
            // 刷新主题帖子评论列表
            activity.refreshList();
        }
    }
}
