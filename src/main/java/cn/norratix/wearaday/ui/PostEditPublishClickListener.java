/*
 * Click handler that sends the post by calling the activity's submit method, whichever view it is
 * attached to.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class PostEditPublishClickListener implements View.OnClickListener {

  final PostEditActivity activity;

  PostEditPublishClickListener(PostEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.submit();
  }

}
