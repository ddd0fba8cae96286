package cn.norratix.wearaday.http;

import com.b.a.aa;
import com.b.a.u;

import cn.norratix.wearaday.callback.JsonCallback;

final class TextErrorForwarder implements u{
    final JsonCallback callback;
    TextErrorForwarder(JsonCallback callback){
        this.callback = callback;
    }

    @Override
    public void a(aa error) {
        callback.onEmpty();
    }
}
