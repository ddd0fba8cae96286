/*
 * Loads a paged list of app items from a JSON endpoint and shows them in a list view. onCreateView
 * inflates the views, builds the request URL for the current page and starts the request.
 * ItemRequestCallback then hands the reply to ItemLoadTask, which parses it off the main thread
 * through parseResponse and shows the result. Those helper classes read and write the items list,
 * the page counter and the loading and noMoreItems flags directly.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListFragment extends BaseFragment {

	
	private View rootView;
	ListView listView;
	View emptyView;

	cn.norratix.wearaday.adapter.AppListAdapter adapter;
	/**
	 * Grows across loads; parseItems appends to it and returns this same list, so the adapter
	 * always receives every item loaded so far.
	 */
	ArrayList items = new ArrayList();
	private String requestUrl = "";

	int page = 1;
	boolean loading;
	boolean noMoreItems;

	public static ItemListFragment newInstance(final int sectionNumber) {
		final ItemListFragment fragment = new ItemListFragment();
		final Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Static bridge that lets ItemLoadTask reach the private parser from its background thread.
	 */
	static ArrayList parseResponse(final ItemListFragment fragment, final org.json.JSONObject response) {
		return fragment.parseItems(response);
	}

	private ArrayList parseItems(final org.json.JSONObject response) {

		// Only code 0 counts as success, and a missing code defaults to -1. A failure, missing
		// data or an empty items array yields null, which ItemLoadTask treats as no more items.
		if ((response != null) && (response.optInt("code", -1) == 0)) {
			final JSONObject data = response.optJSONObject("data");

			if (data != null) {
				final JSONArray array = data.optJSONArray("items");

				if ((array != null) && (array.length() != 0)) {

					for (int i = 0; i < array.length(); ++i) {
						final AppItem item = AppItem.fromJson(array.optJSONObject(i));

						if (!AppData.getInstance().activeDownloads.contains(item)) {
							AppData.getInstance().activeDownloads.add(item);
						}

						AppUtils.updateAppStates(this.getActivity());
						this.items.add(item);
					}

					return this.items;
				}
			}
		}

		return null;
	}

	private void loadData() {
		// ItemRequestCallback.onEmpty or ItemLoadTask.showItems clears this flag.
		this.loading = true;
		HttpRequests.requestJson(this.getActivity(), this.requestUrl, new ItemRequestCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_item, null);
		listView = (ListView) rootView.findViewById(R.id.list);
		emptyView = rootView.findViewById(R.id.text_no_data);

		this.requestUrl = AppUrls.recommendAppsUrl(getActivity(), page);

		this.loadData();

		return rootView;
	}

}
