/*
 * Store tab that loads recommended watch faces page by page. Parsed faces go into both an app-wide
 * list and a local list, and the local list is shown in a ListView. onCreateView registers
 * FaceActionReceiver, builds the URL for the current page and starts the request; FaceListCallback
 * and FaceLoadTask then finish the load and rebuild the adapter. The receiver uses findFace and
 * the adapter to refresh rows after downloads or deletions.
 */
package cn.norratix.wearaday.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FaceListAdapter2;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreFragment extends BaseFragment {

    View loadingView;
    ListView listView;
    FaceListAdapter2 adapter;
    /**
     * Holds every face parsed so far across pages; parseFaces returns this same list.
     */
    ArrayList faces = new ArrayList();
    /**
     * Static, so every instance shares the last pager passed to newInstance.
     */
    private static ViewPager pager;
    private String url = "";
    /**
     * Next page to request, starting at 1. FaceLoadTask increments it after each successful parse.
     */
    int page = 1;
    /**
     * Set by FaceLoadTask when a parse returns null.
     */
    boolean noMore;

    /**
     * True while a request is in flight. It is cleared by FaceListCallback on an empty reply and
     * by FaceLoadTask when a page is shown.
     */
    boolean loading;

    private FaceActionReceiver receiver = null;

    private View rootView;

    public static StoreFragment newInstance(int sectionNumber, ViewPager pager) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        StoreFragment.pager = pager;
        fragment.setArguments(args);
        return fragment;
    }

    public StoreFragment() {
    }


    /**
     * Same lookup as in FaceCollectFragment: null for an empty or missing shared list, and a new
     * Facer for an unmatched id.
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


    ArrayList parseFaces(JSONObject response) {
        if (response == null) return null;
        // A missing code reads as -1 here, so only an explicit 0 is accepted.
        int code = response.optInt("code", -1);
        if (code != 0) {
            return null;
        }

        JSONObject data = response.optJSONObject("data");
        if (data == null)
            return null;

        JSONArray items = data.optJSONArray("items");
        // A missing data object, a missing items array or an empty one returns null, which
        // FaceLoadTask takes as the end of the pages.
        if (items == null || items.length() <= 0) {
            return null;
        }
        for (int i = 0; i < items.length(); i++) {

            final Facer facer = Facer.fromJson(items.optJSONObject(i));
            // The duplicate checks in both lists rely on Facer equality, so reloading a page adds
            // no repeats.
            if (!AppData.getInstance().facers.contains(facer)) {
                AppData.getInstance().facers.add(facer);
            }

            // A face is marked as a favorite when its id, as a string, appears in the favorite id
            // list; for example, face 17 matches the entry "17".
            if (AppData.getInstance().favoriteIds != null && AppData.getInstance().favoriteIds.size() > 0) {

                for (int j = 0, count = AppData.getInstance().favoriteIds.size(); j < count; j++) {
                    String fid = (String) AppData.getInstance().favoriteIds.get(j);
                    if (fid.equals(String.valueOf(facer.getId()))) {
                        facer.setFavorite(true);
                    }
                }
            }


            if (!faces.contains(facer)) {
                faces.add(facer);
            }
        }
        // Returns the whole accumulated list, not just this page's items.
        return faces;
    }

    private void registerReceiver3() {
        if (receiver != null) {
            // Any earlier receiver is unregistered first, so recreating the view does not leave
            // two registered.
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new FaceActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download.cn");
        filter.addAction("com.action.face.delete.cn");
        filter.addAction("com.action.face.download.zip.cn");
        filter.addAction("com.action.face.download.zip.notify.cn");
        filter.addAction("com.action.face.store.unflag.cn");
        filter.addAction("com.action.clear.finish.cn");
        getActivity().registerReceiver(receiver, filter);
    }


    private void loadFaces() {
        loading = true;
        HttpRequests.requestJson(getActivity(), url, new FaceListCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store, null);
        loadingView = rootView.findViewById(R.id.loadingLayout);
        listView = (ListView) rootView.findViewById(R.id.pl_listView);
        registerReceiver3();
        // The URL is built for the page number current at view creation.
        url = AppUrls.recommendFacersUrl(getActivity(), page);
        loadFaces();
        return rootView;
    }
}
