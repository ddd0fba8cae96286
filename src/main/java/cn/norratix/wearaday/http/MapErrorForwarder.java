package cn.norratix.wearaday.http;

import com.b.a.aa;
import com.b.a.u;

import cn.norratix.wearaday.callback.JsonCallback;

final class MapErrorForwarder implements u{
    final JsonCallback callback;
    MapErrorForwarder(JsonCallback callback){
        this.callback = callback;
    }

    @Override
    public void a(aa error) {
        callback.onEmpty();
    }
}
