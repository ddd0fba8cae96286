/*
 * Process-wide holder of the push hub connection and of the notifications it raises. getInstance
 * creates one instance bound to the first context it receives. startConnection builds the
 * HubConnection, registers four message handlers on the hub proxy, starts a server-sent-events
 * transport, and wires connected, closed and error callbacks. Those callbacks complete the connect
 * future or schedule reconnects. Handlers share context, settings and unreadCount through
 * package-private fields. stop closes the connection and clears the singleton, so the next
 * getInstance starts fresh.
 */
package cn.norratix.wearaday.utils.signalR;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.ui.CommunityPrivateLetterActivity;
import cn.norratix.wearaday.ui.CommunityReplyNotificationActivity;
import cn.norratix.wearaday.utils.SchemeHandler;

import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ClientTransport;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class SignalRConnection {

	/**
	 * Null until the first getInstance call, and null again after stop.
	 */
	private static SignalRConnection instance = null;
	HubConnection connection;
	HubProxy hubProxy;
	ClientTransport transport;
	/**
	 * Serves as the PendingIntent request code. Successive notifications therefore get distinct
	 * pending intents even though both notification methods post under id 1, so each new one
	 * replaces the last.
	 */
	int unreadCount;

	/**
	 * 上下文
	 */
	Context context;
	SchemeHandler settings; // 处理JSON

	/**
	 * Leaves context and settings null; getInstance never calls it.
	 */
	protected SignalRConnection() {

	}

	protected SignalRConnection(Context context) {
		this.context = context;
		settings = new SchemeHandler(this.context);
	}

	/**
	 * Keeps the first caller's context and ignores later ones until stop clears the instance.
	 * NotifyService passes itself, so the connection lives on the service context.
	 */
	public static synchronized SignalRConnection getInstance(Context context) {
		if (instance == null) {
			instance = new SignalRConnection(context);
		}
		return instance;
	}

	/**
	 * 停止连接：不再自动重连，下次启动服务时以新服务的上下文重建
	 */
	static synchronized void stop() {
		// Removing the closed callback before stopping keeps ClosedCallback from scheduling a
		// reconnect of the connection being discarded.
		if (instance != null && instance.connection != null) {
			instance.connection.closed(null);
			instance.connection.stop();
		}
		// Cleared even when no connection was made, so the next service start builds a new
		// instance with its own context.
		instance = null;
	}

	// Connect to the specified endpoint
	public SignalRFuture connect(String serverUrl) {
		// Create the Future to be used for the result of the operation
		SignalRFuture connectionFuture = new SignalRFuture();

		// Actually start the connection
		startConnection(serverUrl, connectionFuture);

		// Returned before the connection finishes. ConnectedCallback completes it later, and
		// ConnectionErrorCallback or a proxy-creation error fails it.
		return connectionFuture;
	}

	/**
	 * 获得hubProxy
	 */
	public HubProxy getHubProxy() {
		return hubProxy;
	}

	/**
	 * 显示私信收到的通知
	 * 
	 * @param title
	 *            标题
	 * @param privateLetter
	 *            PrivateLetter对象
	 */
	public void showPrivateMessageNotification(String title,
			PrivateLetter privateLetter) {
		// 获得通知管理器
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 获得当前时间
		long currentTimeMillis = System.currentTimeMillis();
		// 实例化通知对象（R.drawable.community_notify_icon 为通知图标资源）
		Notification notification = new Notification(R.drawable.community_notify_icon,
				"我的通知栏标题", currentTimeMillis);
		// 点击后自动取消，并振动
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		Context context = this.context;
		// 自定义通知显示内容
		String contentText = privateLetter.getSendMessage();
		// 打开一个新的活动
		Intent notificationIntent = new Intent(this.context,
				CommunityPrivateLetterActivity.class);
		notificationIntent.setAction("com.notification.Intent");
		// These extras carry the sender's id, nickname and head picture to
		// CommunityPrivateLetterActivity.
		notificationIntent.putExtra("receiveId",privateLetter.getSendUserId());
		notificationIntent.putExtra("nickName",privateLetter.getSendNickName());
		notificationIntent.putExtra("headPic",privateLetter.getSendHeadPic());
		// Required because the activity is started from a service context rather than from an
		// activity.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With FLAG_UPDATE_CURRENT, an existing pending intent with the same request code takes
		// these new extras. For example, letters posted while unreadCount is 0 and then 1 get
		// separate intents.
		PendingIntent contentIntent = PendingIntent.getActivity(this.context,
				unreadCount, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置通知栏运行相关属性
		notification.setLatestEventInfo(context, title, contentText,
				contentIntent);
		// 通知管理器通知实例化
		notificationManager.notify(1, notification);
	}

	/**
	 * 显示普通通知
	 * 
	 * @param title
	 *            标题
	 * @param contentText
	 *            通知内容
	 */
	public void showReplyNotification(String title, String contentText) {
		// 获得通知管理器
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 获得当前时间
		long currentTimeMillis = System.currentTimeMillis();
		// 实例化通知对象（R.drawable.community_notify_icon 为通知图标资源）
		Notification notification = new Notification(R.drawable.community_notify_icon,
				"我的通知栏标题", currentTimeMillis);
		// 点击后自动取消，并振动
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		Context context = this.context;
		// 打开一个新的活动
		Intent notificationIntent = new Intent(this.context,
				CommunityReplyNotificationActivity.class);
		// With flags 0, a pending intent that already exists for this request code is reused
		// unchanged; this intent carries no extras to update.
		PendingIntent contentIntent = PendingIntent.getActivity(this.context,
				unreadCount, notificationIntent, 0);
		// 设置通知栏运行相关属性
		notification.setLatestEventInfo(context, title, contentText,
				contentIntent);
		// 通知管理器通知实例化
		notificationManager.notify(1, notification);
	}

	// Initialize the actual SignalR connection
	public void startConnection(String serverUrl,
			final SignalRFuture connectionFuture) {

		// Create the logger
		Logger logger = new HubLogger(this);
		// 连接
		
		connection = new HubConnection(serverUrl, "", true, logger);
		String SERVER_HUB_CHAT = "MsgBusHub";
		
		// Saved in a field so that ReconnectTask restarts with this same transport.
		transport = new ServerSentEventsTransport(connection.getLogger());
		try {
			// Create the hub proxy
			hubProxy = connection.createHubProxy(SERVER_HUB_CHAT);
			// Each handler receives the message payload as a String. It also gets this instance as
			// owner, for context, settings and notifications.
			hubProxy
					.on("broadcastMessage", new BroadcastMessageHandler(this),
							String.class);
			hubProxy.on("broadCompose", new ComposeMessageHandler(this),String.class);
			hubProxy.on("broadAction", new ActionMessageHandler(this), String.class);
			hubProxy.on("broadcastHealthSetting", new HealthMessageHandler(this), String.class);
		} catch (InvalidStateException e) {
			Log.d("SignalR", "Error getting creating proxy: " + e.toString());
			// This fails the connect future, which reaches NotifyService's ServiceErrorCallback.
			connectionFuture.triggerError(e);
		}
		connection.start(transport);

		// Setup an action to be performed when the connection is started
		connection.connected(new ConnectedCallback(this, connectionFuture));

		// On close, ClosedCallback schedules a reconnect 5 seconds later; stop removes this
		// callback first.
		connection.closed(new ClosedCallback(this));

		// Errors fail connectionFuture only while it is still pending.
		connection.error(new ConnectionErrorCallback(this, connectionFuture));
	}

}
