/*
 * Passes the community board reply to LoadCommunityListTask on the shared thread pool, which
 * parses and shows the boards; an empty reply is ignored.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

class CommunityDataCallback implements JsonCallback {

  final CommunityBoardActivity activity;

  CommunityDataCallback(CommunityBoardActivity activity) {
    this.activity = activity;
  }

  @Override public void onEmpty() {

  }

  @Override public void onSuccess(JSONObject json) {
    new LoadCommunityListTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
  }
}
