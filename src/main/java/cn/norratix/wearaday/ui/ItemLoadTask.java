/*
 * Parses a JSON reply in the background through ItemListFragment.parseResponse, then updates the
 * fragment's list view and paging state on the main thread.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import java.util.ArrayList;

import org.json.JSONObject;

class ItemLoadTask extends android.os.AsyncTask {
	ItemLoadTask(final ItemListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected java.util.ArrayList parseItems(final org.json.JSONObject... params) {
		java.util.ArrayList result = null;

		if ((params != null) && (params[0] != null)) {
			final JSONObject response = params[0];
			result = ItemListFragment.parseResponse(this.fragment, response);
		}

		return result;
	}

	@Override
	protected void onPostExecute(final java.lang.Object result) {
		this.showItems((ArrayList) result);

		super.onPostExecute(result);
	}

	/**
	 * Clears loading on every outcome. A non-empty result advances page by one and binds a new
	 * adapter over the fragment's whole item list, while a null or empty result marks that no more
	 * items exist.
	 */
	protected void showItems(final java.util.ArrayList result) {
		this.fragment.loading = false;
		this.fragment.emptyView.setVisibility(View.GONE);

		if ((result != null) && (result.size() != 0)) {
			++this.fragment.page;

			/*
			 * 初始化--并为自己设置
			 */
			this.fragment.adapter = new cn.norratix.wearaday.adapter.AppListAdapter(this.fragment.getActivity(), this.fragment.items);
			this.fragment.listView.setAdapter(this.fragment.adapter);

		}
		else {
			this.fragment.noMoreItems = true;
		}
	}

	@Override
	protected java.lang.Object doInBackground(final java.lang.Object[] params) {
		return this.parseItems((JSONObject[]) params);
	}

	final ItemListFragment fragment;
}
