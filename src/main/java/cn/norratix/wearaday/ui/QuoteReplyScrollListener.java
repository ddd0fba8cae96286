/*
 * Scroll listener for the quote reply list. Any change of scroll state hides the emoji panel if it
 * is visible, and onScroll does nothing.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AbsListView;

class QuoteReplyScrollListener implements AbsListView.OnScrollListener
{

    final CommunityQuoteReplyActivity activity;

    QuoteReplyScrollListener(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // 如果表情面板显示，隐藏表情
        if (this.activity.emojiPanel.getVisibility() == View.VISIBLE)
        {
            this.activity.emojiPanel.setVisibility(View.GONE);
        }

    }

}
