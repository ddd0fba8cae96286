/*
 * Done action for the initial connect future. It marks the service connected and copies the
 * connection's hub proxy into the service, so its send methods work. It then invokes the hub's
 * Join with the stored userid, defaulting to "0".
 */
package cn.norratix.wearaday.utils.signalR;

import android.util.Log;

import cn.norratix.wearaday.utils.PrefsUtils;

import microsoft.aspnet.signalr.client.Action;

class ServiceJoinAction implements Action<Void> {
	final NotifyService service;
	final SignalRConnection connection;
	ServiceJoinAction(NotifyService service, SignalRConnection connection) {
		this.service = service;
		this.connection = connection;
	}

	public void onJoined(Void v) {
		service.connected = true;
		
		service.hubProxy = connection.getHubProxy();
		service.hubProxy.invoke("Join",
				PrefsUtils.getString(service, "userid", "0"));
		
		Log.d("SignalR", "------------------------>>>>> 连接成功 joined ");
	}

	@Override
	public void run(Void result) {
		this.onJoined(result);
	}
	
}
