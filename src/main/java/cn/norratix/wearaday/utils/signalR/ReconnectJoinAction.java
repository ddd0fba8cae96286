/*
 * Done action for a reconnect started by ReconnectTask. It invokes the hub's Join with the stored
 * userid (default "0") so the restarted connection is joined again, then logs the connection
 * state. It reaches the shared connection through task.callback.owner.
 */
package cn.norratix.wearaday.utils.signalR;

import android.util.Log;

import cn.norratix.wearaday.utils.PrefsUtils;

import microsoft.aspnet.signalr.client.Action;

/**
 * 重连时加入Join
 */
class ReconnectJoinAction implements Action<Void> {

    final ReconnectTask task;

    ReconnectJoinAction(ReconnectTask task) {
        this.task = task;
    }

    public void onReconnected(Void arg0) {
        task.callback.owner.hubProxy
                .invoke("Join", PrefsUtils
                        .getString(task.callback.owner.context,
                                "userid", "0"));
        Log.d("SignalR",
                "Reconnect To Server... :"
                        + task.callback.owner.connection.getState()
                                .toString());
    }

	@Override
	public void run(Void result) {
		this.onReconnected(result);
	}

}
