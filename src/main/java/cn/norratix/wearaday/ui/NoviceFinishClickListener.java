/*
 * Click handler that ends the novice setup screen by finishing its activity, whichever view it is
 * attached to.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class NoviceFinishClickListener implements View.OnClickListener {

  final NoviceActicity activity;

  NoviceFinishClickListener(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
