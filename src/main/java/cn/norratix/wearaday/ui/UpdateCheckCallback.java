/*
 * Forwards the result of the update check request to SettingActivity.onUpdateChecked.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

/**
 * The store's entry for this app, asked for by the settings screen's update check.
 */
class UpdateCheckCallback implements JsonCallback {
    final SettingActivity activity;

    UpdateCheckCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.onUpdateChecked(response);
    }

    @Override
    public void onEmpty() {
        // An empty reply reaches onUpdateChecked as null, so that method must cope with a missing
        // response.
        activity.onUpdateChecked(null);
    }
}
