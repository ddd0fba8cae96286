/*
 * Volley success listener for JSON GETs: it casts the response to JSONObject and passes it to
 * onSuccess.
 */
package cn.norratix.wearaday.http;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

final class JsonSuccessListener implements Response.Listener {
    final JsonCallback callback;

    JsonSuccessListener(JsonCallback callback){
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because the paired request is a JsonObjectRequest.
        deliver((JSONObject) response);
    }

    public void deliver(JSONObject response){
        callback.onSuccess(response);
    }
}
