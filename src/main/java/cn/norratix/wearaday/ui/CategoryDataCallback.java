/*
 * Hands a favourite-category reply to LoadCategoryDataTask on the shared thread pool, so the
 * parsing runs off the main thread; an empty reply is ignored.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class CategoryDataCallback implements JsonCallback {

  final FavoriteFacerFragment fragment;

  CategoryDataCallback(FavoriteFacerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onEmpty() {

  }

  @Override public void onSuccess(JSONObject json) {
    new LoadCategoryDataTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
  }
}
