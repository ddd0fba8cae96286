/*
 * Drives the main community list. Scrolling to its end loads more topics, and the scroll state
 * sets the opacity of the header image and the shared back-to-top button.
 */
package cn.norratix.wearaday.ui;

import android.widget.AbsListView;

/**
 * 滚动事件监听者
 */
class MainScrollListener implements AbsListView.OnScrollListener{

    final CommunityMainActivity activity;

    MainScrollListener(CommunityMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // More topics load only at the last item, when not loading, when more data remains, and
        // when the item count minus one is a multiple of 12; example: 13 items give 12, so loading
        // runs, while 20 items give 19, so it does not.
        if (activity.isLastItemVisible(view) && !activity.loading && !activity.noMoreData && (
                activity.items.size() - 1) % 12 == 0) {
            activity.loadTopics();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            //滚动停止时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Idle restores the header to 0.6 and the button to full opacity; touch and fling
                // both dim them to 0.3 and 0.5.
                activity.headerImage.setAlpha(0.6F);
                CommunityMainActivity.backToTopButton.setAlpha(1.0F);
                break;
            //正在滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.headerImage.setAlpha(0.3F);
                CommunityMainActivity.backToTopButton.setAlpha(0.5F);
                break;
            //惯性滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.headerImage.setAlpha(0.3F);
                CommunityMainActivity.backToTopButton.setAlpha(0.5F);
                break;

        }
    }
}
