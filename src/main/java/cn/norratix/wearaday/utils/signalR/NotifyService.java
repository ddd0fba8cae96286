/*
 * Android service that owns the push connection for its lifetime. onCreate loads the Android
 * platform component and opens the shared SignalRConnection. It then attaches an error logger and
 * a join action to the connect future. Once the join action has run, hubProxy is set and
 * sendNotification and sendMessage can invoke hub methods. onDestroy stops and discards the shared
 * connection, so the next service start builds a fresh one.
 */
package cn.norratix.wearaday.utils.signalR;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

public class NotifyService extends Service {

	/**
	 * Every bind returns this same binder, so all clients share one service instance.
	 */
	IBinder binder = new LocalBinder(this);
	HubProxy hubProxy;
	/**
	 * Set to true by ServiceJoinAction after the first Join call.
	 */
	protected boolean connected = false;

	private void connect(SignalRFuture<Void> mFuture) {

		SignalRConnection sr = SignalRConnection.getInstance(this);
		mFuture.onError(new ServiceErrorCallback(this));
		mFuture.done(new ServiceJoinAction(this, sr));
	}

	// 发送广播消息
	public void sendNotification(String message) {
		// hubProxy stays null until ServiceJoinAction runs, so a call made before the connection
		// completes throws NullPointerException.
		hubProxy.invoke("Notify", message);
	}

	// 发送单播消息
	public void sendMessage(String message) {
		hubProxy.invoke("SendMessage", message);
	}

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("on bind");
		return binder;
	}

	@Override
	public void onCreate() {

		// 增加Android支持
		Platform.loadPlatformComponent(new AndroidPlatformComponent());
		// The Android platform component is loaded just before this, because the SignalR client
		// needs it in place before a connection is built.
		connect(SignalRConnection.getInstance(this).connect("http://push.example"));
		System.out.println("oncreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		System.out.println("ondestroy");
		// The old user\'s connection must not outlive the service (logout, exit).
		SignalRConnection.stop();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		System.out.println("onstart");
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("on  unbind");
		return super.onUnbind(intent);
	}
}
