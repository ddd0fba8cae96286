/*
 * Keeps the send button of CommunityPrivateLetterActivity in step with inputEdit. Empty or
 * whitespace-only text disables the button and colours it green90; any other text enables it with
 * green10.
 */
package cn.norratix.wearaday.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.norratix.wearaday.R;

class PrivateLetterTextWatcher implements TextWatcher
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterTextWatcher(CommunityPrivateLetterActivity activity)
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

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The check reads inputEdit after trimming, not s. Example: typing "a" enables send, and
        // spaces alone such as "   " leave it disabled.
        if (TextUtils.isEmpty(this.activity.inputEdit.getText().toString().trim()))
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
