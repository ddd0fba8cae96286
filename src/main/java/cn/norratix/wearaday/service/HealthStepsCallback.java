/*
 * Handles the server reply to a posted step count: it logs the reply and, when Code is 0, pushes
 * the service's last steps value as a timed data item.
 */
package cn.norratix.wearaday.service;

import cn.norratix.wearaday.callback.JsonCallback;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

class HealthStepsCallback implements JsonCallback {
    final WatchService service;

    HealthStepsCallback(WatchService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.e("mySensorService step post call back " + response, "NORRATIX");
        if (response != null) {
            // optInt gives 0 when Code is absent, so a reply with no Code field also counts as
            // success.
            int code = response.optInt("Code");
            response.optString("Data");
            if (code == 0) {
                service.pushTimedDataItem("/health_post_step_path_cn", "key_health_post_step_cn", service.lastHealthSteps.toString());
            }
        }
    }

    @Override
    public void onEmpty() {

    }
}
