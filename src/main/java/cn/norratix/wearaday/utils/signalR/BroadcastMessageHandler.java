/*
 * Handles "broadcastMessage" hub messages while push is enabled by parsing each one into a
 * MessageNotice. A recipient id of 0 marks a system notice, which is shown as a reply
 * notification. A nonzero id equal to the stored userid marks a personal message. That case shows
 * a notification, bumps the saved message count, broadcasts "new_message" and increments the
 * connection's unreadCount.
 */
package cn.norratix.wearaday.utils.signalR;

import android.content.Intent;
import android.util.Log;

import cn.norratix.wearaday.forum.model.MessageNotice;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一般消息处理
 */
class BroadcastMessageHandler implements SubscriptionHandler1<String> {
	final SignalRConnection owner;

	BroadcastMessageHandler(SignalRConnection owner) {
		this.owner = owner;
	}

	public void onMessageReceived(String msg) {
		if (PrefsUtils.isPushEnabled(owner.context)) {
			Log.d("SignalR", "------------------------>>>>> 接收消息原始数据" + ":" + msg);
			try {
				JSONObject jsonObject = new JSONObject(msg);
				MessageNotice messageNotice = MessageNotice
						.fromJson(jsonObject);
				if (messageNotice.getMstoId() == 0) {
					owner.showReplyNotification("WearADay系统通知",
							messageNotice.getMessage());
				}
				// Id 0 is already excluded, so the default stored userid "0" never matches here.
				// For example, mstoId 42 with userid "42" notifies, while userid "7" does nothing.
				if (messageNotice.getMstoId() != 0
						&& messageNotice.getMstoId() == Integer
								.parseInt(PrefsUtils.getString(owner.context, "userid", "0"))) {
					Log.d("SignalR", "------------------------>>>>> 拿到了用户id:" + messageNotice.getMstoId());
					owner.showReplyNotification("你有一条新的短消息",
							"你有一条新的短消息");
					AppUtils.saveMessageCount(AppUtils.getMessageCount() + 1);
					Intent intent = new Intent("new_message");
					owner.context.sendBroadcast(intent);
					// Incremented after the notification is posted, so the next notification's
					// PendingIntent gets a new request code.
					owner.unreadCount++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run(String result) {
		this.onMessageReceived(result);
	}
}
