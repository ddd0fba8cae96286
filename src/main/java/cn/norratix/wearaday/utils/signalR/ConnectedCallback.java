/*
 * Completes the connect future with a null result once the hub connection reports it is connected.
 * This runs the done actions registered on that future, such as NotifyService's ServiceJoinAction.
 */
package cn.norratix.wearaday.utils.signalR;

import microsoft.aspnet.signalr.client.SignalRFuture;

class ConnectedCallback implements Runnable {
	
	final SignalRConnection owner;
	final SignalRFuture future;
	ConnectedCallback(SignalRConnection owner, SignalRFuture future) {
		this.owner = owner;
		this.future = future;
	}
	
	public void run() {		
		// On connection, complete the Future
		future.setResult(null);
	}
}
