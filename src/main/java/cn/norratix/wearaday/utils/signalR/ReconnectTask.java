/*
 * One-shot timer task scheduled by ClosedCallback. When the connection is not connected, it
 * restarts it with the transport saved in startConnection. It then rejoins through
 * ReconnectJoinAction once the start completes.
 */
package cn.norratix.wearaday.utils.signalR;

import java.util.TimerTask;

import microsoft.aspnet.signalr.client.SignalRFuture;

class ReconnectTask extends TimerTask {

    final ClosedCallback callback;

    ReconnectTask(ClosedCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void run() {
		if(callback.owner.connection.getState().toString() != "Connected"){
        	SignalRFuture future2 = callback.owner.connection.start(callback.owner.transport);
        	future2.done(new ReconnectJoinAction(this));
        }
    }
}
