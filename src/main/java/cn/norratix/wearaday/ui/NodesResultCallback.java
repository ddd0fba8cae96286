/*
 * Handles the connected-node query for the setup screen: with at least one node connected, it
 * moves the pager to page index 3 and hides the connected view two seconds later.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;

import java.util.List;

class NodesResultCallback implements ResultCallback<NodeApi.GetConnectedNodesResult> {

  final NoviceActicity activity;

  NodesResultCallback(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
    List<Node> nodes = getConnectedNodesResult.getNodes();
    if (nodes.size() >= 1) {
      activity.viewPager.setCurrentItem(3);
      // new Handler() binds to the looper of the thread running this callback, and the hide is
      // posted there after 2000 ms.
      Handler delayedHideHandler = new Handler();
      delayedHideHandler.postDelayed(new NodesDelayedHideRunnable(this), 2000);
    }
  }
}
