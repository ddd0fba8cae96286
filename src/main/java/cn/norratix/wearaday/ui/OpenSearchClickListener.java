/*
 * Click handler on the community board that starts CommunitySearchActivity with an explicit
 * intent, without finishing the board.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {

  final CommunityBoardActivity activity;

  OpenSearchClickListener(CommunityBoardActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Intent i = new Intent(activity, CommunitySearchActivity.class);
    activity.startActivity(i);
  }
}
