/*
 * Popup item on the community detail screen: it asks the activity to show the nickname dialog,
 * then dismisses the popup holding the item.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {

  final CommunityDetailActivity activity;
  final PopupWindow popupWindow;

  PopupDismissClickListener(CommunityDetailActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override public void onClick(View v) {
    activity.showNicknameDialog();
    popupWindow.dismiss();
  }
}
