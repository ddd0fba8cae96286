/*
 * Binder returned by NotifyService.onBind, so that local clients get the service instance
 * directly.
 */
package cn.norratix.wearaday.utils.signalR;

import android.os.Binder;

//绑定服务
public class LocalBinder extends Binder {

	final NotifyService service;

	public LocalBinder(NotifyService service) {
		this.service = service;
	}

	public NotifyService getService() {
		return service;
	};
}
