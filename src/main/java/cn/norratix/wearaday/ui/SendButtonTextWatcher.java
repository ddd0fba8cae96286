/*
 * Keeps the send button enabled and green only while the comment input holds non-whitespace text;
 * otherwise it is disabled and shown in the hint color.
 */
package cn.norratix.wearaday.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.norratix.wearaday.R;

/**
 * 发送按钮文字监听者
 */
class SendButtonTextWatcher implements TextWatcher {
    final CommunityDetailActivity activity;

    SendButtonTextWatcher(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the input itself rather than s and trims it, so text of only spaces counts as
        // empty.
        if (TextUtils.isEmpty(activity.commentInput.getText().toString()
                .trim())) {
            activity.sendButton.setEnabled(false);
            activity.sendButton.setTextColor(activity.getResources()
                    .getColor(R.color.face_comment_hint));
        } else {
            activity.sendButton.setEnabled(true);
            activity.sendButton.setTextColor(activity.getResources()
                    .getColor(R.color.green_normal));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
