/*
 * Result callback: a parsed JSON object on success, onEmpty otherwise.
 */
package cn.norratix.wearaday.callback;

import org.json.JSONObject;

public interface JsonCallback {
    public void onSuccess(JSONObject response);
    public void onEmpty();
}
