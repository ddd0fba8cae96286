/*
 * Shows one user's private messages in a ListView, one page of 12 at a time. onCreateView inflates
 * the layout, binds a CommunityAdapter to the shared items list and registers a connectivity
 * receiver. requestData sets loading and asks HttpRequests for the page in page, passing a
 * ListLoadCallback to receive the reply. parseItems merges the items of a reply into items, skips
 * entries already held, and records totalCount and noMore. onDestroy unregisters the receiver.
 */
package cn.norratix.wearaday.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.CommunityAdapter;
import cn.norratix.wearaday.forum.model.PrivateMessage;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.utils.PrefsUtils;

public class CommunityListFragment extends BaseFragment {

	CommunityAdapter adapter;
	ListView listView;
	View emptyView;
	View loadingView;
	
	boolean loading = false;
	/**
	 * This is the same list object the adapter wraps, so parseItems adds to it in place and
	 * returns it rather than a copy.
	 */
	ArrayList<PrivateMessage> items = new ArrayList<PrivateMessage>();
	
	/**
	 * Page number that buildRequestUrl puts into the request; it starts at 1.
	 */
	int page = 1;
	
	private boolean noMore = false;
	private MessageNetworkReceiver letterReceiver;
	
	private String userId;
	
	/**
	 * UpdateHandler gets message 1 from parseItems when a page comes back with no items while the
	 * list is still empty.
	 */
	Handler handler = new UpdateHandler(this);
	
	int totalCount;
	
	/**
	 * Returns null for a null reply, a code other than 0 or a missing data object; a missing code
	 * reads as 0. Otherwise it returns items after appending the new entries, and PrivateMessage
	 * equality decides what counts as a duplicate. Example: items holds 3 messages and a reply
	 * brings 3, one of them already held, so items grows to 5.
	 */
	public ArrayList<PrivateMessage> parseItems(JSONObject json) {
		
		if (json == null) {
			return null;
		}

		if (json != null && json.optInt("code") == 0) {

			final JSONObject data = json.optJSONObject("data");
			if (data == null) {
				return null;
			}

			// count falls back to 0 when it is absent, so totalCount is reset to 0 for such a
			// reply.
			totalCount = data.optInt("count", 0);
			
			final JSONArray array = data.optJSONArray("items");

			if (array != null && array.length() > 0) {
				noMore = false;
				for (int i = 0, size = array.length(); i < size; i++) {
					final JSONObject jso = array.optJSONObject(i);
					final PrivateMessage item = PrivateMessage.fromJson(jso);
					
					if (!items.contains(item)) {
						items.add(item);
					}
				}
			} else {
				// A missing or empty items array sets noMore. Message 1 goes out only when nothing
				// is held yet, so an empty later page leaves the list on screen.
				noMore = true;
				if (items != null && items.size() <= 0) {
					handler.sendEmptyMessage(1);
				}
			}

			return items;
		}

		return null;
	}
	
	public void registerReceiver2() {
		letterReceiver = new MessageNetworkReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络状态监听广播
		// The receiver is registered on the host activity, so getActivity() must be non-null here;
		// onDestroy unregisters it from the same activity.
		getActivity().registerReceiver(letterReceiver, intentFilter);
	}
	
	public void initViews(View contentView) {
		this.emptyView = contentView.findViewById(R.id.empty_view);
		this.loadingView = contentView.findViewById(R.id.loading);
		
		this.listView = (ListView) contentView.findViewById(R.id.community_listview);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	public void requestData() {
		loading = true;
		HttpRequests.requestJson(getActivity(), buildRequestUrl(),
				new ListLoadCallback(this));
	}
	
	public void loadIfNeeded() {
		if (!loading) {
			loadingView.setVisibility(View.VISIBLE);
			requestData();
		}
	}
	
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}
	
	public String buildRequestUrl() {
		// The user id comes from prefs under "userid" and is an empty string when none is stored;
		// 12 is the page size.
		userId = PrefsUtils.getString(getActivity(), "userid", "");
		return TopicUrls.messagesUrl(userId, page, 12);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sec_tab_mid, null);
		initViews(v);
		adapter = new CommunityAdapter(getActivity(), items);
		this.listView.setAdapter(adapter);
		adapter.setEditMode(false);
		registerReceiver2();
		return v;
	}
	
	@Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView registered the receiver.
        if (letterReceiver != null)
        {
            getActivity().unregisterReceiver(letterReceiver);
        }
    }
}
