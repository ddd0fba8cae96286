/*
 * Fragment that lists the user's collected watch faces in a pull-to-refresh grid, loading them
 * with LoadFacesTask and reacting to collect and delete broadcasts through FaceActionReceiver2.
 * Collecting posts to the server, and CollectCallback then reloads the list. Delete and reload
 * prompts are confirm dialogs whose buttons get listener objects that hold the dialog. The
 * activity saved in onAttach is used for receiver registration and local database calls. The
 * dialog field holds only the progress dialog from buildProgressDialog, which removeFace
 * dismisses.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FaceListAdapter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import cn.norratix.wearaday.utils.ToastUtils;

public class FaceCollectFragment extends BaseFragment {


    public FaceCollectFragment() {
    }

    /**
     * Raw list behind the grid; removeFace takes entries out of it directly.
     */
    ArrayList faces;
    View rootView;
    PullToRefreshGridView grid;
    FaceListAdapter adapter;
    Activity activity;
    AlertDialog dialog;

    /**
     * Kept so a second registration first unregisters the old receiver, and so onDestroy can
     * unregister it.
     */
    private FaceActionReceiver2 receiver;

    private void registerReceiver() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        receiver = new FaceActionReceiver2(this);
        IntentFilter filter = new IntentFilter();
        // The receiver listens for download, local watch delete, collect delete and add-collect
        // actions.
        filter.addAction("com.action.face.download.cn");
        filter.addAction("cn.action.local.watch.delete");
        filter.addAction("cn.action.collect.local.delete.main");
        filter.addAction("cn.action.collect.local.delete.update");
        filter.addAction("cn.action.add.collect");
        activity.registerReceiver(receiver, filter);
    }


    /**
     * Posts a collect request with the saved user id (empty when none is saved), category 0 and
     * the device's unique id. CollectCallback handles the reply.
     */
    void collectFace(int faceId) {
        String userId = PrefsUtils.getString(getActivity(), "userid", "");
        HashMap map = new HashMap();
        map.put("userId", userId);
        map.put("facerId", String.valueOf(faceId));
        map.put("categoryId", String.valueOf(0));
        map.put("uniqueId", AppUtils.getUniqueId(getActivity()));
        HttpRequests.postJson(getRemarkUrl(), map, "collect_watch", new CollectCallback(this, faceId));
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.loadingLayout);
        grid = (PullToRefreshGridView) view.findViewById(R.id.pl_gridView);
        // The loading layout is shown at once and stays visible until other code hides it.
        rootView.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the delete confirmation from the shared default dialog layout. The buttons are wired
     * after show(), and each listener receives this dialog so it can close it. This dialog is
     * never stored in the dialog field.
     */
    void showDeleteDialog(final Facer face) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_default, null);
        ((TextView) view.findViewById(R.id.titleTv)).setText(getString(R.string.delete_dialog_title));
        ((TextView) view.findViewById(R.id.tipsTv)).setText(getString(R.string.delete_dialog_tip));
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setOnCancelListener(new DialogCancelListener4(this)).create();
        dialog.show();
        ((TextView) view.findViewById(R.id.backTv)).setOnClickListener(new DismissClickListener2(this, dialog));

        ((TextView) view.findViewById(R.id.confirmTv)).setOnClickListener(new SaveFaceClickListener(this, face, dialog));
    }

    /**
     * Uses the same layout as the delete confirmation, but the confirm button carries the face id
     * as a string for ReloadFaceClickListener.
     */
    final void showDialog(String title, String message, final String faceId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_default, null);
        ((TextView) view.findViewById(R.id.titleTv)).setText(title);
        ((TextView) view.findViewById(R.id.tipsTv)).setText(message);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setOnCancelListener(new ProgressCancelListener(this)).create();
        dialog.show();
        ((TextView) view.findViewById(R.id.backTv)).setOnClickListener(new CloseDialogClickListener(this, dialog));
        ((TextView) view.findViewById(R.id.confirmTv)).setOnClickListener(new ReloadFaceClickListener(this, dialog, faceId));
    }


    /**
     * Searches the app-wide face list by id. It returns null only when that list is null or empty.
     * Otherwise an unmatched id yields a fresh object: for example, id 42 missing from a
     * three-item list gives new Facer(42).
     */
    Facer findFace(int faceId) {
        ArrayList facers = AppData.getInstance().facers;
        if (facers == null || facers.size() == 0) {
            return null;
        }
        for (int i = 0, count = facers.size(); i < count; i++) {
            Facer facer = (Facer) facers.get(i);
            if (facer.id == faceId) {
                return facer;
            }
        }
        return new Facer(faceId);
    }


    /**
     * Runs the task on the shared thread pool, so several loads can run side by side instead of
     * queueing on the serial executor.
     */
    final void loadFaces() {
        LoadFacesTask task = new LoadFacesTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    void removeFace(final Facer face) {
        // A positive row count means the local record was deleted. Only then is the face dropped
        // from the grid list; that removal relies on Facer equality.
        int result = WatchRepository.deleteLocalWatchById(activity, face.getId());
        if (result > 0) {
            ToastUtils.showToast(activity, getString(R.string.delete_success));
            faces.remove(face);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(activity, getString(R.string.delete_fail));
        }
        // The dialog field is dismissed in both cases, so buildProgressDialog must have run before
        // this method.
        dialog.dismiss();
    }


    void buildProgressDialog(String message) {
        View progress = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_progress, null);
        ((TextView) progress.findViewById(R.id.dialog_text)).setText(message);
        // Stored in the field rather than shown here, so callers choose when to show it.
        dialog = new AlertDialog.Builder(getActivity()).setView(progress).setOnCancelListener(new DismissCancelListener(this)).create();
    }




    /**
     * Unlike findFace, this returns null when nothing matches. The id is parsed with
     * Integer.valueOf, so a non-numeric id throws NumberFormatException, and the shared list must
     * not be null.
     */
    final Facer findFaceById(String id) {
        Facer facer = null;
        int count = AppData.getInstance().facers.size();
        for (int i = 0; i < count; i++) {
            Facer f = (Facer) AppData.getInstance().facers.get(i);
            if (f.getId() == Integer.valueOf(id)) {
                facer = f;
                break;
            }
        }
        return facer;
    }


    private String getRemarkUrl() {
        return "http://api.service.example/post/RemarkDownloadFacerLog";
    }

    /**
     * Asks the server to drop this face's collect record; SaveFaceCallback receives the face so it
     * can act on the reply.
     */
    public void removeFromServer(String userId, final Facer face) {
        HashMap map = new HashMap();
        map.put("userId", userId);
        map.put("facerId", String.valueOf(face.getId()));
        HttpRequests.postJson("http://api.service.example/post/RemoveDownloadFacerLog", map, "collect_delete", new SaveFaceCallback(this, face));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for the receiver and database calls that need an activity.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_collection, null);
        // Views are bound before the load starts, so the loading layout is already visible while
        // the task runs.
        bindViews(view);
        loadFaces();
        registerReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the activity saved in onAttach, matching the registration made in
        // onCreateView.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }


}
