/*
 * Hides the emoji panel of the quote reply screen on a click. A click while the panel is already
 * hidden or gone does nothing.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class QuoteReplyHideEmojiListener implements View.OnClickListener
{

    final CommunityQuoteReplyActivity activity;

    QuoteReplyHideEmojiListener(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (this.activity.emojiPanel.getVisibility() == View.VISIBLE)
        {
            this.activity.emojiPanel.setVisibility(View.GONE);
        }
    }

}
