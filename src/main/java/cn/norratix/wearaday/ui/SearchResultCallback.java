/*
 * Finishes a post search in CommunitySearchActivity. A reply is parsed and the results are
 * refreshed, then the loading view is hidden. An empty reply only hides the loading view, leaving
 * the earlier results shown.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

/**
 * 帖子搜索结果callback
 */
class SearchResultCallback implements JsonCallback {

    final CommunitySearchActivity activity;

    SearchResultCallback(CommunitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.parseResults(json);
        activity.refreshResults();
        activity.loadingView.setVisibility(View.GONE);
    }
}
