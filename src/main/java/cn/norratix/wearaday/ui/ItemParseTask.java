/*
 * Parses a device JSON reply in the background through AppManagerActivity.parseResponse. On the
 * main thread it merges the returned items into the shared managedApps list and rebuilds the
 * activity's pager adapter.
 */
package cn.norratix.wearaday.ui;

import java.util.ArrayList;

import org.json.JSONObject;

class ItemParseTask extends android.os.AsyncTask {
  ItemParseTask(final AppManagerActivity activity) {
    super();
    this.activity = activity;
  }

  protected java.util.ArrayList parseItems(final org.json.JSONObject... params) {
    java.util.ArrayList result = null;

    if (params[0] != null) {
      org.json.JSONObject deviceObject = params[0];
      result = AppManagerActivity.parseResponse(this.activity, deviceObject);
    }

    return result;
  }

  protected void applyItems(final java.util.ArrayList result) {

    if (result != null) {

      // Only items not already present are appended. refresh runs for any non-null result.
      java.util.ArrayList fresh = new java.util.ArrayList(result);
      // removeAll works on a copy, so the returned list is left unchanged, and duplicates are
      // judged by equals against managedApps.
      fresh.removeAll(cn.norratix.wearaday.AppData.getInstance().managedApps);
      cn.norratix.wearaday.AppData.getInstance().managedApps.addAll(fresh);

      this.activity.initPagerAdapter();
    }
  }

  @Override protected java.lang.Object doInBackground(final java.lang.Object[] params) {
    // Only the first parameter is parsed; any others are ignored.
    return parseItems((JSONObject) params[0]);
  }

  @Override protected void onPostExecute(final java.lang.Object result) {
    applyItems((ArrayList) result);
  }

  final AppManagerActivity activity;
}
