/*
 * Shows the logged-in user's own watch faces in a pull-to-refresh grid, combining faces from the
 * local database with pages fetched from the server. setupList loads the local faces, requests
 * page one and binds the adapter to that same list. Later pages are appended through
 * FacerListCallback2 and FacerListLoadTask into parseFacers. Delete, download and upload
 * broadcasts come in through FacerActionReceiver2, which calls the dialog and lookup helpers here.
 * Every face seen is also added to the app-wide AppData lists, which findFacerById searches.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.WatchFaceAdapter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.norratix.wearaday.utils.ToastUtils;

/**
 * The Google API client callbacks all have empty bodies, and no client is created in this class.
 */
public class MyFacerFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    PullToRefreshGridView gridView;

    WatchFaceAdapter adapter;

    /**
     * The adapter holds this exact list. parseFacers appends to it and the delete paths remove
     * from it. loadLocalFacers replaces it, which is why setupList calls that method before
     * creating the adapter.
     */
    ArrayList<Facer> facers = new ArrayList<Facer>();

    /**
     * Total reported by the latest server reply; PullLoadListener adds localFacerCount to it to
     * decide whether more pages remain.
     */
    int facerCount;

    View emptyView;

    /**
     * Server page number, starting at 1. PullLoadListener increments it before each further
     * request, and the page size is fixed at 6.
     */
    int pageIndex = 1;

    private FacerActionReceiver2 receiver;

    /**
     * Current loading dialog. showLoadingDialog replaces it on every call, and the delete and
     * upload paths show and dismiss it.
     */
    AlertDialog dialog;

    private int userId = 0;
    /**
     * Number of local DIY faces, counted once when the view is created.
     */
    int localFacerCount = 0;

    /**
     * Runs on a background thread. optInt defaults to 0, so a reply with no "code" counts as
     * success. The method returns the fragment's own list rather than a copy, or null when the
     * reply, data or items are missing or items is empty. Equal faces are skipped in all three
     * lists.
     */
    ArrayList<Facer> parseFacers(JSONObject resultJson) {
        if (resultJson != null && resultJson.optInt("code") == 0) {
            JSONObject dataJson = resultJson.optJSONObject("data");
            if (dataJson != null) {
                // Overwritten by each page, so it holds the server's latest total rather than a
                // sum.
                facerCount = dataJson.optInt("count");
                JSONArray jsonArray = dataJson.optJSONArray("items");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Facer facer = Facer.fromJson(jsonArray.optJSONObject(i));
                        if (!facers.contains(facer)) facers.add(facer);
                        if (!AppData.getInstance().facers.contains(facer)) {
                            AppData.getInstance().facers.add(facer);
                        }
                        if (!AppData.getInstance().cachedFacers.contains(facer)) {
                            AppData.getInstance().cachedFacers.add(facer);
                        }
                    }
                    return facers;
                }
            }
        }
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void initViews(View v) {
        gridView = (PullToRefreshGridView) v.findViewById(R.id.grid);
        emptyView = v.findViewById(R.id.empty_view);
        gridView.setOnRefreshListener(new PullLoadListener(this));
        // Image loading keeps running during a normal scroll and pauses only during a fling.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // When the user is not logged in, only the layout is inflated; the grid, adapter and
        // receiver stay null.
        View v = inflater.inflate(R.layout.home_main, null);
        if(PrefsUtils.isLoggedIn(getActivity())) {
            initViews(v);
            setupList();
            registerFacerReceiver();
            // Used with facerCount by PullLoadListener to decide when every face has been loaded.
            localFacerCount = WatchRepository.queryAllDiyWatches(getActivity()).size();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if the view was built while logged in, hence the null check.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * The buttons are wired after show(), using views from the inflated layout. The local dialog
     * shadows the field, so this confirmation never replaces the loading dialog that the delete
     * callbacks dismiss.
     */
    final void showDeleteConfirmDialog(String title, String message, final String faceId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_of_cancel_and_ok, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        titleView.setText(title);
        messageView.setText(message);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setOnCancelListener(new ConfirmDialogCancelListener(this)).create();
        dialog.show();
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new DismissDialogClickListener2(this, dialog));
        TextView ok = (TextView) view.findViewById(R.id.btn_sure);
        ok.setOnClickListener(new DeleteConfirmClickListener(this, dialog, faceId));
    }

    /**
     * Creates the dialog without showing it; callers must call dialog.show() themselves.
     */
    final void showLoadingDialog(String message) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(message);
        dialog = new AlertDialog.Builder(getActivity()).setView(view).setOnCancelListener(new FaceDialogCancelListener2(this)).create();
    }

    /**
     * Searches AppData's shared list, not the fragment's list, and returns null when no id
     * matches. Integer.valueOf throws NumberFormatException for a non-numeric faceId.
     */
    final Facer findFacerById(String faceId) {
        int length = AppData.getInstance().facers.size();
        for (int i = 0; i < length; i++) {
            Facer facer = (Facer) AppData.getInstance().facers.get(i);
            if (facer.getId() == Integer.valueOf(faceId)) return facer;
        }
        return null;
    }

    private void registerFacerReceiver() {
        receiver = new FacerActionReceiver2(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.diy.watch.face.delete.cn");
        filter.addAction("com.action.diy.watch.face.download.zip.cn");
        filter.addAction("com.action.diy.watch.face.upload.cn");
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering these
        // actions to the receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * Replaces facers with the database result and copies each face into AppData's two lists
     * unless an equal entry is already there.
     */
    private void loadLocalFacers() {
        facers = WatchRepository.queryAllDiyWatches(getActivity());
        if (facers != null && facers.size() > 0) {
            for (int i = 0; i < facers.size(); i++) {
                if (!AppData.getInstance().facers.contains(facers.get(i)))
                    AppData.getInstance().facers.add(facers.get(i));
                if (!AppData.getInstance().cachedFacers.contains(facers.get(i))) {
                    AppData.getInstance().cachedFacers.add(facers.get(i));
                }
            }
        }
    }

    /**
     * Deletes only the local database row. The in-memory removal uses the object found in
     * AppData's list, and AppData's lists keep the face. The loading dialog is dismissed on both
     * success and failure.
     */
    final void deleteFacer(String faceId) {
        int deletedCount = WatchRepository.deleteDiyWatchById(getActivity(), Integer.parseInt(faceId));
        if (deletedCount > 0) {
            facers.remove(findFacerById(faceId));
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            ToastUtils.showToast(getActivity(), "删除成功！");
        } else {
            dialog.dismiss();
            ToastUtils.showToast(getActivity(), "删除失败！");
        }
    }

    /**
     * Asynchronous: the reply reaches FacerListCallback2 later and is appended to facers.
     */
    final void loadFacerList() {
        String url = buildFacerListUrl();
        HttpRequests.requestJson(getActivity(), url, new FacerListCallback2(this));
    }

    /**
     * Local faces must be loaded first because that step replaces facers; the adapter then wraps
     * the final list, and the network page appends to it afterwards.
     */
    public void setupList() {
        loadLocalFacers();
        loadFacerList();
        adapter = new WatchFaceAdapter(getActivity(), facers);
        gridView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Asks the server to drop the face from this user's list; RemoveFacerCallback2 applies the
     * result and dismisses the loading dialog.
     */
    public void removeFacer(String userId, final String faceId) {
        String url = "http://api.facestore.example/v2/facer/RemoveMyWatchFace?uid=" + userId + "&fid=" + faceId;
        HttpRequests.requestJson(getActivity(), url, new RemoveFacerCallback2(this, faceId));
    }

    public String buildFacerListUrl() {
        // Integer.valueOf throws when the stored user id is empty or non-numeric. For example,
        // user id "42" on page 2 yields userid=42&pageIndex=2&pageSize=6.
        userId = Integer.valueOf(PrefsUtils.getString(getActivity(), "userid", ""));
        return "http://api.facestore.example/v2/facer/GetMyFacerList?userid=" + userId + "&pageIndex=" + pageIndex + "&pageSize=6";
    }
}
