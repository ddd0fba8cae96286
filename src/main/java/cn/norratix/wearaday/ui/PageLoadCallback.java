package cn.norratix.wearaday.ui;

import lib.async.task.core.TaskExecutors;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

/**
 * Passes a successful response to PageLoadTask so that parsing runs on TaskExecutors.POOL
 * instead of the caller's thread.
 */
class PageLoadCallback implements JsonCallback {
    CommunityFragment owner;//社区碎片

    PageLoadCallback(CommunityFragment owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject json) {
        new PageLoadTask(owner).executeOnExecutor(TaskExecutors.POOL, json);//执行
    }

    @Override
    public void onEmpty() {

    }
}
