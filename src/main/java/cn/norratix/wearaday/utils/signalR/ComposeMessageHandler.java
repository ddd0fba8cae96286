/*
 * Handles "broadCompose" private-letter messages while push is enabled. Each message is parsed
 * from capitalized JSON into a PrivateLetter and is always forwarded in-app through
 * AppUtils.sendPrivateLetter under the "private_letter" action. Only when AppData reports the chat
 * as paused does it also notify, wake the screen, raise the stored message count, update the
 * BadgeManager count, broadcast "new_message" and increment unreadCount.
 */
package cn.norratix.wearaday.utils.signalR;

import android.content.Intent;
import android.util.Log;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.WakeLockUtils;
import cn.norratix.wearaday.utils.badge.BadgeManager;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信处理
 */
class ComposeMessageHandler implements
        SubscriptionHandler1<String> {
    final SignalRConnection owner;

    ComposeMessageHandler(SignalRConnection owner) {
        this.owner = owner;
    }

    public void onComposeReceived(String msg) {// 处理收到的消息
        if (PrefsUtils.isPushEnabled(owner.context)) {
            Log.d("SignalR", "------------------------>>>>> 接收消息原始数据"
                    + ":" + msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                PrivateLetter pl = PrivateLetter
                        .fromCapitalizedJson(jsonObject);
                AppUtils
                        .sendPrivateLetter(owner.context, "private_letter", pl);
                // When the chat is not paused, the letter reaches the app only through the
                // broadcast above, with no notification and no count change.
                if (AppData.getInstance().chatPaused) {
                    owner.showPrivateMessageNotification("私信通知",
                            pl);
                    WakeLockUtils.wakeScreen(owner.context);
                    AppUtils.saveMessageCount(AppUtils.getMessageCount() + 1);
                    // The count is read back right after it is saved, so the badge shows the new
                    // total; for example, a stored 3 becomes 4 in both places.
                    BadgeManager
                            .getInstance(owner.context.getApplicationContext())
                            .setCount(AppUtils.getMessageCount());
                    Intent intent = new Intent("new_message");
                    owner.context.sendBroadcast(intent);// 发送广播私信通知新消息
                    // Incremented after the notification is posted, so the next PendingIntent uses
                    // a different request code.
                    owner.unreadCount++;
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public void run(String result) {
		this.onComposeReceived(result);
	}
}
