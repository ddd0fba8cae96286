/*
 * Hides the panel view and the soft keyboard whenever the list's scroll state changes.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 隐藏键盘滚动事件监听者
 */
class KeyboardHideScrollListener implements AbsListView.OnScrollListener {

    final CommunityDetailActivity activity;

    KeyboardHideScrollListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动时隐藏面板和输入法
        if (activity.panelView.getVisibility() == 0) {
            activity.panelView.setVisibility(View.GONE);
        }
        // This runs on every state change, including the return to idle, whether or not the
        // keyboard is open.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
    }
}
