/*
 * Parses one page of a favourite category off the main thread and merges the faces into that
 * category's grid page on the main thread.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.norratix.wearaday.model.Facer;

class LoadCategoryDataTask extends AsyncTask<JSONObject, Integer, List> {

  final FavoriteFacerFragment fragment;

  LoadCategoryDataTask(FavoriteFacerFragment fragment) {
    this.fragment = fragment;
  }

  @Override protected List doInBackground(JSONObject... params) {
    return fragment.parseFacers(params[0]);
  }

  @Override protected void onPostExecute(List facers) {
    super.onPostExecute(facers);

    if (null != facers && facers.size() > 0) {
      // The target page comes from the first face's favourite category id alone.
      int categoryId = ((Facer) facers.get(0)).getFavoriteCategoryId();
      GridListFragment page = fragment.findPage(categoryId);
      List fresh = new ArrayList(facers);
      // Faces already on the page (by equals) are dropped, so a repeated page adds nothing twice;
      // e.g. 6 faces with 2 already shown append 4.
      fresh.removeAll(page.getSession().getFacers());
      page.getSession().getFacers().addAll(fresh);
      page.refreshAdapter();
      page.setHasMore(true);
    } else {
      GridListFragment page = fragment.findPage(fragment.categoryId);
      // Here facers is null or empty, so the size test always holds; the end is marked only when
      // the fragment's categoryId matches this page's category.
      if ((null == facers || facers.size() < 10)
          && fragment.categoryId == page.getSession().getCategory().getId()) {
        page.setEndReached(true);
      }
    }
  }
}
