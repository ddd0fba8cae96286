/*
 * Click handler that finishes the novice setup activity, whichever view it is attached to.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class NoviceBackClickListener implements View.OnClickListener {

  final NoviceActicity activity;

  NoviceBackClickListener(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
