/*
 * ResultCallback for a Wearable NodeApi connected-nodes query: the result is cast to
 * GetConnectedNodesResult and, when at least one node is reported, the fragment's nodeConnected
 * flag is set. The flag is only ever set to true here, never back to false.
 */
package cn.norratix.wearaday;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.NodeApi;

class ConnectedNodesCallback implements ResultCallback {
    final NavigationDrawerFragment fragment;

    ConnectedNodesCallback(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    public void onNodesResult(NodeApi.GetConnectedNodesResult result) {
        if (result.getNodes().size() >= 1) {
            this.fragment.nodeConnected = true;
        }
    }

    @Override
    public void onResult(Result result) {
        onNodesResult((NodeApi.GetConnectedNodesResult) result);
    }
}
