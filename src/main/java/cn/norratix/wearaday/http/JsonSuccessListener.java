package cn.norratix.wearaday.http;

import com.b.a.v;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

final class JsonSuccessListener implements v {
    final JsonCallback callback;

    JsonSuccessListener(JsonCallback callback){
        this.callback = callback;
    }

    @Override
    public void a(Object response) {
        deliver((JSONObject) response);
    }

    public void deliver(JSONObject response){
        callback.onSuccess(response);
    }
}
