/*
 * Loads the next page of CommentListFragment when scrolling stops with the last row visible. No
 * request is made while one is running or once every counted row is already held.
 */
package cn.norratix.wearaday.ui;

import android.widget.AbsListView;

/**
 * 评论滚动事件监听者
 */
class CommentPagingScrollListener implements AbsListView.OnScrollListener {

    final CommentListFragment fragment;

    CommentPagingScrollListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the idle state is handled; touch and fling states do nothing.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断是滚动到顶部
                if (view.getFirstVisiblePosition() == 0) {
                }
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() == fragment.listView
                        .getCount() - 1) {
                    // 加载更多明细
                    if (!fragment.loading && fragment.totalCount
                            > fragment.comments.size()) {
                        // Example: totalCount 30, 24 rows held and not loading raises page from 2
                        // to 3 and requests it; with 30 rows held nothing happens.
                        fragment.page++;
                        fragment.requestComments();
                    }
                }
                break;
        }
    }
}
