/*
 * Holds one pull-to-refresh grid of faces together with its paging state: the item list, page
 * number, lastId, hasMore, error flag, type and category. The owner fills this state through the
 * setters. FaceListRefreshListener reads it directly on a pull up and asks the FaceListRequester
 * set by setLoader for the next page. The grid adapter is built from the items list held when
 * onCreateView runs.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ItemListAdapter;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class FaceListFragment 
	extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	private static String tag = "";
	FaceListRequester loader;
	PullToRefreshGridView gridView = null;
	private FrameLayout emptyView;
	ItemListAdapter adapter = null;
	List items;
	boolean hasMore = true;
	private String keyword = "";
	/**
	 * Read once, when the fragment is constructed, so a later change to
	 * FacerListFragment.filterType does not reach this instance.
	 */
	String type = FacerListFragment.filterType;
	String category = "all";
	/**
	 * When true, a pull up only shows an error toast and requests nothing.
	 */
	boolean showingError = false;
	int page = 1;
	int lastId;

	private void initViews(View parent) {
		gridView = (PullToRefreshGridView) parent.findViewById(R.id.gridview);
		// The adapter receives whatever items holds at this moment, so setItems should run before
		// the view is created.
		adapter = new ItemListAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		emptyView = (FrameLayout) parent.findViewById(R.id.list_empty);
		emptyView.setVisibility(View.GONE);
		gridView.setOnRefreshListener(new FaceListRefreshListener(this));
		// With these flags the shared ImageLoader keeps loading while the grid scrolls and pauses
		// only during a fling.
		gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	
	public void refreshAdapter() {
		// Does nothing before onCreateView has built the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setPage(int page) {
		this.page = page;
	}
	
	public void setLoader(FaceListRequester loader) {
		this.loader = loader;
	}
	
	/**
	 * lastId is the category id of the item at index 0; a null or empty list keeps the previous lastId.
	 */
	public void setItems(List items) {
		this.items = items;
		if (items != null && items.size() > 0) {
			final Facer last = (Facer) items.get(0);
			lastId  = last.getCategoryId();
		}
	}
	
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	public List getItems() {
		return items;
	}
	
	public void setError(boolean error) {
		this.showingError = error;
	}
	
	public int getLastId() {
		return lastId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_facer_grid, null);
		initViews(view);
		return view;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
	}
	@Override
	public void onConnected(Bundle connectionHint) {
		
	}
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

}
