/*
 * Handles "broadAction" hub messages, which SignalRConnection.startConnection registers. When push
 * is enabled in prefs, each message is parsed as JSON and passed to the connection's
 * SchemeHandler. Malformed JSON is printed and dropped. With push disabled, the message is ignored
 * without being logged.
 */
package cn.norratix.wearaday.utils.signalR;

import android.util.Log;

import cn.norratix.wearaday.utils.PrefsUtils;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置消息处理
 */
class ActionMessageHandler implements SubscriptionHandler1<String> { // 实现Handler
    final SignalRConnection owner;

    ActionMessageHandler(SignalRConnection owner) {
        this.owner = owner;
    }

    public void onActionReceived(String msg) {// 处理收到的消息
        if (PrefsUtils.isPushEnabled(owner.context)) {
            Log.d("SignalR", "------------------------>>>>> 接收Action消息原始数据"
                    + ":" + msg);
            try {
                JSONObject msgObj = new JSONObject(msg);
                if (msgObj != null) {
                	owner.settings.handleResponse(msgObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public void run(String result) {
		this.onActionReceived(result);
	}
}
