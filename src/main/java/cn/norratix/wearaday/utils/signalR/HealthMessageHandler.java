/*
 * Handles "broadcastHealthSetting" hub messages by parsing them as JSON and rebroadcasting the
 * re-serialized text through AppUtils.sendHealthSettingBroadcast. Unlike the other handlers, it
 * does not check whether push is enabled. Malformed JSON is printed and dropped.
 */
package cn.norratix.wearaday.utils.signalR;

import cn.norratix.wearaday.utils.AppUtils;

import com.orhanobut.logger.Logger;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置消息处理
 */
class HealthMessageHandler implements SubscriptionHandler1<String> { // 实现Handler
    final SignalRConnection owner;

    HealthMessageHandler(SignalRConnection owner) {
        this.owner = owner;
    }

    public void onHealthReceived(String msg) {// 处理收到的消息
    	try {
			JSONObject jsonObject = new JSONObject(msg);
			Logger.e("mySensorService -------health------ data=" + jsonObject.toString(), "SAMPLEAPP");
			AppUtils.sendHealthSettingBroadcast(owner.context, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	@Override
	public void run(String result) {
		this.onHealthReceived(result);
	}
}
