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

    // A null response yields null, and applyItems then skips both the merge and the refresh.
    if (params[0] != null) {
      org.json.JSONObject deviceObject = params[0];
      result = AppManagerActivity.parseResponse(this.activity, deviceObject);
    }

    return result;
  }

  protected void applyItems(final java.util.ArrayList result) {

    if (result != null) {

      // A batch whose items are all present already is skipped. Otherwise the whole batch is
      // appended. refresh runs for any non-null result.
      if (!cn.norratix.wearaday.AppData.getInstance().managedApps.containsAll(result)) {
        cn.norratix.wearaday.AppData.getInstance().managedApps.addAll(result);
      }

      this.activity.initPagerAdapter();
    }
  }

  @Override protected java.lang.Object doInBackground(final java.lang.Object[] params) {
    return parseItems((JSONObject) params[0]);
  }

  @Override protected void onPostExecute(final java.lang.Object result) {
    applyItems((ArrayList) result);
  }

  final AppManagerActivity activity;
}
