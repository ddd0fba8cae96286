/*
 * Fragment that shows a pull-to-refresh grid of AppItem entries through AppListAdapter3. The owner
 * passes the list in with setItems before the view is built, because initViews gives the adapter
 * whatever items holds at that moment. After the list changes, refreshAdapter tells the adapter to
 * redraw. PullListener receives the fragment itself, and the paging and refresh fields are set
 * from outside through their setters.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.AppListAdapter3;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class FaceGridFragment extends BaseFragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Category id of the first item from the last non-empty setItems call; it stays unchanged when
     * a null or empty list is set.
     */
    int firstItemId;
    List items;
    boolean loadEnabled = true;
    boolean refreshing = false;
    int pageIndex = 1;
    PullToRefreshGridView gridView;
    private View emptyView;
    private AppListAdapter3 gridAdapter;
    ProgressListener listener;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the inflater does not apply the layout params of the
        // layout's root element.
        View rootVew = inflater.inflate(R.layout.face_list_fragment_inner,
                null);
        initViews(rootVew);
        return rootVew;
    }

    private void initViews(View rootVew) {
        emptyView = rootVew.findViewById(R.id.loading_empty_view);
        emptyView.setVisibility(View.GONE);
        gridView = (PullToRefreshGridView) rootVew
                .findViewById(R.id.list_view);
        // The adapter gets the items reference as it stands now, so items set later are not passed
        // to this adapter.
        gridAdapter = new AppListAdapter3(getActivity(), items);
        gridView.setAdapter(gridAdapter);
        gridView.setOnRefreshListener(new PullListener(this));
        // With pauseOnScroll false and pauseOnFling true, image loading pauses only while the grid
        // is flung, not during a slow scroll.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
                ImageLoader.getInstance(), false, true));
    }

    @Override
    public void onConnected(Bundle arg0) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {

    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }

    public void refreshAdapter() {
        // The adapter is null until onCreateView has run, so calls made before that do nothing.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        // Null or empty lists leave firstItemId as it was; otherwise the first element is cast to
        // AppItem, so a list of any other type throws here.
        if (items != null && items.size() > 0) {
            firstItemId = ((AppItem) items.get(0)).getCategoryId();
        }
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public List getItems() {
        return items;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public int getFirstItemId() {
        return firstItemId;
    }

}
