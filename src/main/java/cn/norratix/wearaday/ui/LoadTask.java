/*
 * Background task for FacerListFragment that turns a JSON reply into a FacerList and then builds
 * or updates the category tabs. The first reply, any reply while a reload is pending, and any
 * reply when there are no tabs are parsed as a category response; other replies are parsed as a
 * page of faces. On the main thread it either builds the tab fragments or merges new faces into
 * the existing ones. It then marks every tab as having more items and clears the static refresh
 * flag.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.FacerList;

class LoadTask extends AsyncTask{
    final FacerListFragment fragment;

    LoadTask(FacerListFragment fragment) {
        this.fragment = fragment;
    }

    protected FacerList loadPage(JSONObject... jsons) {
        FacerList facerList = new FacerList();
        // A null first element returns an empty FacerList rather than null, so showPage still runs
        // its update.
        if (jsons[0] != null) {
            if (fragment.hasTabs() && !fragment.firstPage&&!fragment.pendingReload) {
                facerList = fragment.handleFacerPageResponse(jsons[0]);
            } else {
                facerList = fragment.handleCategoryResponse(jsons[0]);
                // Once a category response is handled, later replies go to the page handler unless
                // a reload is pending.
                fragment.firstPage = false;
            }
        }
        return facerList;
    }


    protected void showPage(FacerList facerList) {
        if (facerList != null) {
            fragment.facerCategories = facerList.getCategories();
            List<List<? extends Facer>> facers = facerList.getFacers();
            if (fragment.tabFragments == null) {
                fragment.buildTabs(facers);
            } else {
                final int count = facers.size();
                // Tabs are sorted before the loop, which pairs tab fragment i with face list i by
                // position.
                fragment.sortTabs(fragment.tabFragments);
                for (int i = 0; i < count; i++) {
                    FaceListFragment f = (FaceListFragment) fragment.tabFragments.get(i);
                    if (f.getItems() != null) {
                        List<Facer> fresh = new ArrayList<Facer>((Collection<? extends Facer>) facers.get(i));
                        // Faces the tab already holds are dropped before appending, so a repeated
                        // page adds nothing. For example, existing {1,2} plus fresh {2,3} gives
                        // {1,2,3}.
                        fresh.removeAll(f.getItems());
                        f.getItems().addAll(fresh);
                    }
                    f.refreshAdapter();
                    // fewer than a full page of 10 means the current category has no more items
                    if (facers.get(i).size() < 10 && fragment.categoryId == f.getLastId()) {
                        f.setError(true);
                    }
                }
            }

            if (fragment.pagerAdapter == null) {
                fragment.refreshTabs();
            }

            for (int i = 0; i < fragment.tabFragments.size(); i++) {
                FaceListFragment fragment = (FaceListFragment) this.fragment.tabFragments.get(i);
                // Every tab is marked as having more after each reply, including a tab just
                // flagged with setError.
                fragment.setHasMore(true);
            }

            fragment.loadingView.setVisibility(View.GONE);
            // Static flag shared by all FacerListFragment instances, cleared once a reply has been
            // shown.
            FacerListFragment.shouldRefresh = false;
            fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPage((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showPage((FacerList) o);
    }
}
