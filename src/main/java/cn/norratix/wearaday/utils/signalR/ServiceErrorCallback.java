/*
 * Error handler on NotifyService's connect future; it logs the failure message and takes no other
 * action.
 */
package cn.norratix.wearaday.utils.signalR;

import android.util.Log;

import microsoft.aspnet.signalr.client.ErrorCallback;

class ServiceErrorCallback implements ErrorCallback {
	
	final NotifyService service;
	ServiceErrorCallback(NotifyService service) {
		this.service = service;
	}
	
    public void onError(Throwable error) {
        Log.d("SignalR", "------------------------>>>>> 连接失败:" + error.getMessage());
    }
}
