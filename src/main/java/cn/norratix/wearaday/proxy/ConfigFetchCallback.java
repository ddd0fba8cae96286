/*
 * Handles the server's reply to ProxyManager.fetchConfig. A valid URL in the "data" field replaces
 * the stored config URL used at the next start, and an empty, missing or invalid value leaves the
 * stored URL unchanged.
 */
package cn.norratix.wearaday.proxy;

import android.content.Context;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

final class ConfigFetchCallback implements JsonCallback {

	final Context context;

	ConfigFetchCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void onSuccess(JSONObject json) {
		if (json != null) {
			String configUrlString = json.optString("data");
			if (configUrlString != null
					&& ProxyManager.isValidUrl(configUrlString))
				ProxyManager.saveConfigUrl(context, configUrlString);
		}
	}

}
