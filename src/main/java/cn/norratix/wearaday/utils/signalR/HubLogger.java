/*
 * Logger handed to the HubConnection; its log method produces no output for any level.
 */
package cn.norratix.wearaday.utils.signalR;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

class HubLogger implements Logger {

	final SignalRConnection owner;
	HubLogger(SignalRConnection owner) {
		this.owner = owner;
	}
	@Override
	public void log(String msg, LogLevel level) {
		if(level == LogLevel.Critical) {
			  
		}
	}
	
}
