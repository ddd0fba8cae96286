/*
 * Error listener for form POSTs: any Volley failure, whether network or HTTP status, reaches the
 * caller as onEmpty.
 */
package cn.norratix.wearaday.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.norratix.wearaday.callback.JsonCallback;

final class MapErrorForwarder implements Response.ErrorListener{
    final JsonCallback callback;
    MapErrorForwarder(JsonCallback callback){
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error detail is discarded.
        callback.onEmpty();
    }
}
