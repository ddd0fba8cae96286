/*
 * Takes a JSON result for the app manager screen and passes it to a background parse task; an
 * empty result is ignored.
 */
package cn.norratix.wearaday.ui;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;
import lib.async.task.core.TaskExecutors;

class AppListCallback implements JsonCallback {

    final AppManagerActivity activity;

    AppListCallback(AppManagerActivity appManagerActivity) {
        this.activity = appManagerActivity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        // The parse task runs on TaskExecutors.POOL with the JSON object as its single argument.
        new ItemParseTask(activity).executeOnExecutor(TaskExecutors.POOL, jSONObject);
    }
}
