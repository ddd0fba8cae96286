package cn.norratix.wearaday.http;

import com.b.a.u;
import com.b.a.v;

import java.util.HashMap;
import java.util.Map;

final class MapPostRequest extends com.b.a.a.o{
    final HashMap params;

    MapPostRequest(int method, String url, v listener, u errorListener,HashMap linesParams) {
        super(method,url,listener,errorListener);
        params = linesParams;
    }

    @Override
    protected Map a() {
        return params;
    }
}
