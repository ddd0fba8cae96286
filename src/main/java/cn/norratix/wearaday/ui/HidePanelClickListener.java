/*
 * Hides the detail screen's panel view on click when it is visible; a panel that is invisible or
 * already gone is left alone.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

/**
 * 隐藏面板触摸事件监听者
 */
class HidePanelClickListener implements View.OnClickListener{

    final CommunityDetailActivity activity;

    HidePanelClickListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.panelView.getVisibility() == View.VISIBLE) {
            activity.panelView.setVisibility(View.GONE);
        }
    }
}
