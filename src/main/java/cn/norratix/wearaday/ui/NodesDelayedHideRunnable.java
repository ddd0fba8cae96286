/*
 * When run, hides the connected view of the activity reached through the owning
 * NodesResultCallback.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class NodesDelayedHideRunnable implements Runnable {

  final NodesResultCallback owner;

  NodesDelayedHideRunnable(NodesResultCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.connectedView.setVisibility(View.GONE);
  }
}
