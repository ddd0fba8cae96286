/*
 * Scroll listener for the private-letter list. Every scroll state change hides the soft keyboard
 * opened for inputEdit. When scrolling stops with the first row visible, the next page is
 * requested if fewer messages are held than totalCount.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 私信滑动监听,退键盘,加载数据
 */
class PrivateLetterScrollListener implements AbsListView.OnScrollListener
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterScrollListener(CommunityPrivateLetterActivity activity)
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

        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 0);

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            if (view.getFirstVisiblePosition() == 0)
            {
                // Example: totalCount 30, 12 messages held and no load running means page goes
                // from 1 to 2 and loadMessages runs. The loading check keeps repeated idle states
                // from starting a second request.
                if (!this.activity.loading && this.activity.totalCount > this.activity.messages.size())
                {
                    // Clearing created keeps afterFirstLoad from running for this page.
                    this.activity.created = false;
                    // page is incremented before loadMessages, so the request uses the new value.
                    this.activity.page++;
                    this.activity.loadMessages();
                }
            }
            if (view.getLastVisiblePosition() == this.activity.listView.getCount() - 1)
            {

            }
        }

    }

}
