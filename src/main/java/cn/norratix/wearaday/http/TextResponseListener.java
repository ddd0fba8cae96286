/*
 * Parses a text GET reply into a JSONObject for onSuccess. A null, empty or unparseable body leads
 * to onEmpty.
 */
package cn.norratix.wearaday.http;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

final class TextResponseListener implements Response.Listener {
    final JsonCallback callback;
    TextResponseListener(JsonCallback calback){
        this.callback = calback;
    }

    @Override
    public void onResponse(Object response) {
        parseAndDeliver((String) response);
    }

    public void parseAndDeliver(String response){
        // Checking for empty first avoids a parse attempt on a blank body.
        if(TextUtils.isEmpty(response)){
            callback.onEmpty();
            return;
        }
        JSONObject jObj = null;
        try {
            // Text that is valid JSON but not an object, for example "true", fails here and goes
            // to onEmpty.
            jObj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onEmpty();
            return;
        }
        callback.onSuccess(jObj);
    }

}
