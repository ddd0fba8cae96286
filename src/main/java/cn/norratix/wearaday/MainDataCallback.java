/*
 * JSON callback that passes a successful response to MainActivity.onDataLoaded and ignores an
 * empty one.
 */
package cn.norratix.wearaday;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class MainDataCallback implements JsonCallback {
	final MainActivity activity;

	MainDataCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(JSONObject json) {
        this.activity.onDataLoaded(json);
	}

	public void onEmpty() {
	}
}
