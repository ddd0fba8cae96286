/*
 * Starts the activity's animation on the static back-to-top button, disables the button and calls
 * refresh.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

/**
 * 刷新按钮触摸事件
 */
class RefreshClickListener implements View.OnClickListener{

    final CommunityMainActivity activity;

    RefreshClickListener(CommunityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommunityMainActivity.backToTopButton.startAnimation(activity.animation);
        CommunityMainActivity.backToTopButton.setEnabled(false);
        activity.refresh();
    }
}
