/*
 * Cancel listener for the reply-sending dialog. onCancel has an empty body, so cancelling the
 * dialog runs no extra step.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

/**
 * 发送回复dialog取消listener
 */
class QuoteReplyCancelListener implements DialogInterface.OnCancelListener
{

    final CommunityQuoteReplyActivity activity;

    QuoteReplyCancelListener(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {

    }

}
