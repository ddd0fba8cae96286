/*
 * Fragment showing one category's watch faces in a pull-to-refresh grid whose adapter wraps the
 * list from its CategoryFacers session. The paging state (pageNumber, hasMore, endReached,
 * sortOrder, category) lives here, but PullRefreshListener3 reads and advances it on pull-up. That
 * listener asks the PageLoader set by the host for the next page. The host must call setSession
 * before the view is created. It can reset hasMore after a page arrives so that the next pull-up
 * sends another request.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norratix.wearaday.CategoryFacers;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FaceListAdapter3;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GridListFragment extends BaseFragment implements
GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
private static String sortTag = "";
PullToRefreshGridView refreshGrid = null;
FaceListAdapter3 gridAdapter = null;
boolean hasMore = true;
PageLoader loader;
CategoryFacers session;
private String keyword = "";
private FrameLayout emptyView;
/**
 * Copied from FacerListFragment.filterType when the fragment is constructed; later changes there
 * are not picked up.
 */
String sortOrder = FacerListFragment.filterType;
String category = "all";
boolean endReached = false;
int pageNumber = 1;

private void initViews(View v) {
	refreshGrid = (PullToRefreshGridView) v.findViewById(R.id.gridView);
	gridAdapter = new FaceListAdapter3(getActivity(), session.getFacers());
	refreshGrid.setAdapter(gridAdapter);
	emptyView = (FrameLayout) v.findViewById(R.id.emptyView);
	emptyView.setVisibility(View.GONE);
	refreshGrid.setOnRefreshListener(new PullRefreshListener3(this));
	// Image loading continues during normal scrolling and pauses only while the grid is flinging.
	refreshGrid.setOnScrollListener(new PauseOnScrollListener(
			ImageLoader.getInstance(), false, true));
}

public void refreshAdapter() {
	// The adapter is null before onCreateView, so early calls do nothing.
	if (gridAdapter != null) {
		gridAdapter.notifyDataSetChanged();
	}
}

public void setSession(CategoryFacers session) {
	this.session = session;
}

public void setLoader(PageLoader loader) {
	this.loader = loader;
}

public void setHasMore(boolean hasMore) {
	this.hasMore = hasMore;
}

public CategoryFacers getSession() {
	return session;
}

public void setEndReached(boolean endReached) {
	this.endReached = endReached;
}

@Override
public void onConnected(Bundle connectionHint) {

}

@Override
public void onConnectionSuspended(int cause) {

}

@Override
public void onConnectionFailed(ConnectionResult result) {

}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View v = inflater.inflate(R.layout.grid_list_fragment, null);
	initViews(v);
	return v;
}

@Override
public void setArguments(Bundle args) {
	super.setArguments(args);
}
}
