/*
 * Handles one page of a CommunityListFragment list. The fragment parses the JSON into rows, and
 * only when some rows came back does this hide the loading view, refresh the adapter and clear
 * loading, the flag LoadMoreScrollListener checks before it fetches more.
 */
package cn.norratix.wearaday.ui;

import java.util.ArrayList;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

/**
 * 消息列表加载callback
 */
class ListLoadCallback implements JsonCallback {

	final CommunityListFragment fragment;

	ListLoadCallback(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * An empty response is ignored.
	 */
	@Override
	public void onEmpty() {
	}

	/**
	 * As the letter list does: loading clears only when rows came back, so an empty page ends
	 * paging.
	 */
	@Override
	public void onSuccess(JSONObject json) {
		ArrayList list = fragment.parseItems(json);
		if (list != null && list.size() > 0) {
			fragment.hideLoading();
			// The adapter may not be set yet, so it is refreshed only when present.
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.loading = false;
		}
	}
}
