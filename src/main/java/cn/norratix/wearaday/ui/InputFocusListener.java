/*
 * When the comment input gains focus, hides the panel view if it is showing and then hides the
 * soft keyboard for the input's window; losing focus does nothing.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入框焦点状态变化事件监听者
 */
class InputFocusListener implements View.OnFocusChangeListener {
    final CommunityDetailActivity activity;

    InputFocusListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 0 is the value of View.VISIBLE.
            if (activity.panelView.getVisibility() == 0) {
                activity.panelView.setVisibility(View.GONE);
            }
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(),
                    0);
        }
    }
}
