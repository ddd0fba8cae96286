/*
 * Click handler that finishes the post editing activity, closing the editor without calling
 * submit.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class PostEditFinishClickListener implements View.OnClickListener {

  final PostEditActivity activity;

  PostEditFinishClickListener(PostEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
