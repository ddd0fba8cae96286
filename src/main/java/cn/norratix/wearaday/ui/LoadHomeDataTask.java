/*
 * Parses the favourite home data into categories off the main thread, then on the main thread
 * builds the pages and pager adapter once, marks every page as having more, and hides the loading
 * view.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

class LoadHomeDataTask extends AsyncTask<JSONObject, Integer, List> {

  final FavoriteFacerFragment fragment;

  LoadHomeDataTask(FavoriteFacerFragment fragment) {
    this.fragment = fragment;
  }

  @Override protected List doInBackground(JSONObject... params) {
    return fragment.parseCategories(params[0]);
  }

  @Override protected void onPostExecute(List list) {
    super.onPostExecute(list);
    // A null result skips all page setup but still hides the loading view.
    if (null != list) {
      if (null == fragment.categoryPages) {
        fragment.setCategoryPages(list);
      }

      if (null == fragment.pagerAdapter) {
        fragment.setPagerAdapter(list);
      }

      for (int i = 0; i < fragment.categoryPages.size(); i++) {
        GridListFragment page = (GridListFragment) fragment.categoryPages.get(i);
        page.setHasMore(true);
      }
    }
    fragment.loadingView.setVisibility(View.GONE);
  }
}
