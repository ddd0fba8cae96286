/*
 * Handles the JSON reply of an AdviceActivity request: an empty reply does nothing, while any
 * reply closes the progress dialog and passes its code on.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class AdviceResultCallback
implements JsonCallback {
    final AdviceActivity activity;

    AdviceResultCallback(AdviceActivity adviceActivity) {
        this.activity = adviceActivity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        this.activity.progressDialog.dismiss();
        // optInt gives 0 when "code" is missing or not a number.
        int n = jSONObject.optInt("code");
        this.activity.updateProgressNotification(n);
    }
}
