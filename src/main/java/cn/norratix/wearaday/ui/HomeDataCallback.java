/*
 * Receives the favourite home data reply. An empty reply just hides the loading view; a JSON reply
 * goes to LoadHomeDataTask on the thread pool, which hides it afterwards.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class HomeDataCallback implements JsonCallback {

  final FavoriteFacerFragment fragment;

  HomeDataCallback(FavoriteFacerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onEmpty() {
    fragment.loadingView.setVisibility(View.GONE);
  }

  @Override public void onSuccess(JSONObject json) {
    new LoadHomeDataTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
  }
}
