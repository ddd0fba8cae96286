/*
 * String request whose form body comes from the given map; Volley reads getParams when it builds
 * the POST body.
 */
package cn.norratix.wearaday.http;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class MapPostRequest extends com.android.volley.toolbox.StringRequest{
    final HashMap params;

    MapPostRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,HashMap linesParams) {
        super(method,url,listener,errorListener);
        params = linesParams;
    }

    @Override
    protected Map getParams() {
        return params;
    }
}
