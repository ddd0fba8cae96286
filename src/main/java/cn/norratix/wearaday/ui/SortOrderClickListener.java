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
   * Toggles sortOrder between 0 and 1. It clears the shared sort cache first so loadPosts fetches
   * posts in the new order, not cached ones.
   */
  @Override public void onClick(View v) {
    AppData.getInstance().sortCache.clear();
    activity.needReload = false;
    if (activity.sortOrder == 0) {
      activity.sortOrder = 1;
      sortText.setText("正序查看");
    } else {
      activity.sortOrder = 0;
      sortText.setText("倒序查看");
    }
    // The popup closes before the reload starts.
    popupWindow.dismiss();
    activity.loadPosts();
  }
}
