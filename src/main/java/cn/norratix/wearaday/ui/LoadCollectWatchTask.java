package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.model.WatchFaceInfo;

import org.json.JSONObject;

/**
 * Runs parseCategories off the main thread, then refreshes the dialog's adapter on the main thread.
 * The result is always null.
 */
class LoadCollectWatchTask extends AsyncTask<JSONObject, Integer, WatchFaceInfo> {

  final CollectWatchDialog dialog;

  LoadCollectWatchTask(CollectWatchDialog dialog) {
    this.dialog = dialog;
  }

  @Override protected WatchFaceInfo doInBackground(JSONObject... params) {
    dialog.parseCategories(params[0]);
    return null;
  }

  @Override protected void onPostExecute(WatchFaceInfo watchFaceInfo) {
    super.onPostExecute(watchFaceInfo);
    dialog.categoryAdapter.notifyDataSetChanged();
  }
}
