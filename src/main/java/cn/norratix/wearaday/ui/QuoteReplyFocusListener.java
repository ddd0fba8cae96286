/*
 * When a watched view gains focus, the emoji panel of the quote reply screen is hidden if it is
 * visible. Losing focus leaves the panel as it is.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class QuoteReplyFocusListener implements View.OnFocusChangeListener
{

    final CommunityQuoteReplyActivity activity;

    QuoteReplyFocusListener(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // 获取焦点，隐藏表情
        if (hasFocus && this.activity.emojiPanel.getVisibility() == View.VISIBLE)
        {
            this.activity.emojiPanel.setVisibility(View.GONE);
        }
    }
}
