/*
 * Receives the scheme lookup result for SchemeHandler. An empty result shows a parse-failed toast,
 * a JSON response is routed through handleResponse, and both paths then hide the loading dialog.
 */
package cn.norratix.wearaday.utils;

import android.widget.Toast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class SchemeCallback implements JsonCallback {
    final SchemeHandler schemeHandler;

    SchemeCallback(SchemeHandler schemeHandler) {
        this.schemeHandler = schemeHandler;
    }

    @Override
    public void onEmpty() {
        Toast.makeText(schemeHandler.context, R.string.parse_failed, Toast.LENGTH_LONG).show();
        schemeHandler.dismissDialog();
    }

    @Override
    public void onSuccess(JSONObject response) {
        schemeHandler.handleResponse(response);
        schemeHandler.dismissDialog();
    }
}
