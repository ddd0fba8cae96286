/*
 * Keeps the send button of CommunityQuoteReplyActivity in step with contentInput. Only
 * onTextChanged acts, and it runs on every edit.
 */
package cn.norratix.wearaday.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.norratix.wearaday.R;

class QuoteReplyTextWatcher implements TextWatcher
{

    final CommunityQuoteReplyActivity activity;

    QuoteReplyTextWatcher(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    /**
     * Send is disabled for empty or whitespace-only text and enabled otherwise. The colour follows
     * that state. The check reads contentInput, not s.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Example: "  " trims to empty, so send is disabled and coloured green90; " hi " enables
        // it with green10.
        if (TextUtils.isEmpty(this.activity.contentInput.getText().toString().trim()))
        {
            this.activity.sendButton.setEnabled(false);
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.green90));
        }
        else
        {
            this.activity.sendButton.setEnabled(true);
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.green10));
        }
    }
}
