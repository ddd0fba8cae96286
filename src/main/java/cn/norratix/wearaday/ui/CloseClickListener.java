package cn.norratix.wearaday.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final CommunityBoardActivity activity;

  CloseClickListener(CommunityBoardActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the board screen, returning to whatever opened it.
   */
  @Override public void onClick(View v) {
    activity.finish();
  }
}
