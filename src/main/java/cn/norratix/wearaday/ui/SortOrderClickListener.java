package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;

class SortOrderClickListener implements View.OnClickListener {

  final CommunityDetailActivity activity;
  final TextView sortText;
  final PopupWindow popupWindow;

  SortOrderClickListener(CommunityDetailActivity activity, TextView sortText, PopupWindow popupWindow) {
    this.activity = activity;
    this.sortText = sortText;
    this.popupWindow = popupWindow;
  }

  /**
   * Toggles pageOffset between 0 and 1. It clears the shared sort cache first so refreshList fetches
   * posts in the new order, not cached ones.
   */
  @Override public void onClick(View v) {
    AppData.getInstance().sortCache.clear();
    activity.isTopicMode = false;
    if (activity.pageOffset == 0) {
      activity.pageOffset = 1;
      sortText.setText("正序查看");
    } else {
      activity.pageOffset = 0;
      sortText.setText("倒序查看");
    }
    // The popup closes before the reload starts.
    popupWindow.dismiss();
    activity.refreshList();
  }
}
