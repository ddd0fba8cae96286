/*
 * Click listener tied to one CommunityBoardActivity; a click finishes that activity.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class BoardCloseClickListener implements View.OnClickListener {

  final CommunityBoardActivity activity;

  BoardCloseClickListener(CommunityBoardActivity activity) {
    this.activity = activity;
  }

  /**
   * Closes the board screen, returning to whatever opened it.
   */
  @Override public void onClick(View v) {
    activity.finish();
  }
}
