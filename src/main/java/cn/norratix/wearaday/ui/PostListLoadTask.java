/*
 * Background task that turns a feed reply into HomeData for FaceTabFragment, then updates its tab
 * pages on the main thread. The first load builds the pages from the per-tab lists. Later loads
 * merge new items into the existing FaceGridFragment pages. After either path, the adapter is set
 * up if it does not exist yet, every page is enabled for further loading, and the loading view is
 * hidden.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import cn.norratix.wearaday.model.HomeData;

/* Get items from general refresh posts callback. */
class PostListLoadTask extends AsyncTask<JSONObject, Void, HomeData> {
    final FaceTabFragment activity;
    PostListLoadTask(FaceTabFragment activity) {
        this.activity = activity;
    }

    @Override
    protected HomeData doInBackground(JSONObject... results) {
        HomeData data = new HomeData();

        // A null reply yields an empty HomeData, not null, so onPostExecute still runs its
        // updates.
        if (results[0] == null)
            return data;

        // Parse in way of has pages.
        if (activity.hasPages()) {
            // hasPages chooses between the two parsers; both read the same reply object.
            data = activity.parseTabs(results[0]);
        } else {
            data = activity.loadTabs(results[0]);
        }
        return data;
    }

    @Override
    protected void onPostExecute(HomeData data) {
        // Build key values and items.
        if (data == null) {
            return;
        }

        activity.tabs = data.getCategories();
        List postsList = data.getAppsByCategory();
        if (activity.pages == null) {
            activity.buildPages(postsList);
        } else {
            int pageCounts = postsList.size();
            // Pages are sorted before indexing so that page i lines up with postsList entry i. The
            // loop needs at least as many pages as lists.
            activity.sortPages(activity.pages);

            for (int i = 0; i < pageCounts; i ++) {
                FaceGridFragment child = (FaceGridFragment) activity.pages.get(i);

                // Only items not already present are appended, so a repeated item is
                // not duplicated.
                if (child.getItems() != null) {
                    // The merge uses equals. Example: a page holding [a, b] with new list [b, c]
                    // gets fresh [c] and becomes [a, b, c].
                    List fresh = new ArrayList((Collection) postsList.get(i));
                    fresh.removeAll(child.getItems());
                    child.getItems().addAll(fresh);
                }
                child.refreshAdapter();
                // Fewer than 12 new items (one page) on the current tab sets it refreshing.
                if (((List) postsList.get(i)).size() < 12 && activity.currentTabId == child.getFirstItemId()) {
                    child.setRefreshing(true);
                }
            }
        }

        if (activity.pagerAdapter == null) {
            activity.setupAdapter();
        }

        // Runs after both the build path and the merge path, so every page can load more.
        for (int i = 0; i < activity.pages.size(); i ++) {
            ((FaceGridFragment) activity.pages.get(i)).setLoadEnabled(true);
        }

        activity.loadingView.setVisibility(View.GONE);
    }
}
