/*
 * Search reply handler that parses a non-null reply in a SearchTask on AsyncTask's default
 * executor. onEmpty does nothing.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

/* 搜索页面的回调 */
class SearchResultCallback2 implements JsonCallback{
    final SearchActivity activity;

    SearchResultCallback2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {

        if (json != null) {
            // Start parse task.
            (new SearchTask(activity)).execute(json);
        }
    }

    @Override
    public void onEmpty() {
    }
}
