/*
 * Parses a server JSON reply of downloadable entries into the shared AppData download list off the
 * main thread. When that work finishes, a finish broadcast is sent through AppUtils on the main
 * thread. doInBackground hands off to parseWatchItems, and its result goes to onPostExecute and
 * then onItemsLoaded. The list returned is the shared AppData list itself.
 */
package cn.norratix.wearaday.service;

import android.os.AsyncTask;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.AppDownload;
import cn.norratix.wearaday.utils.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class InstallDataTask extends AsyncTask<JSONObject, Void, List<AppDownload>> {
    final InstallService installService;

    InstallDataTask(InstallService installService) {
        this.installService = installService;
    }

    protected List<AppDownload> parseWatchItems(JSONObject... params) {
        // Only a non-null first argument whose code is 0 is parsed, and optInt also gives 0 when
        // code is missing; anything else, or a missing data array, returns null.
        if (params[0] != null && params[0].optInt("code") == 0) {
            JSONArray dataArray = params[0].optJSONArray("data");
            if (dataArray == null) {
                return null;
            }
            // The shared AppData list is emptied first, so each response replaces the earlier
            // entries instead of adding to them.
            if (AppData.getInstance().downloadEntries.size() > 0) {
                AppData.getInstance().downloadEntries.clear();
            }
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.optJSONObject(i);
                if (obj != null) {
                    try {
                        AppDownload wi = AppDownload.fromJson(obj);
                        // contains uses AppDownload's equals, so an entry equal to one already in
                        // the list is not added again.
                        if (!AppData.getInstance().downloadEntries.contains(wi)) {
                            AppData.getInstance().downloadEntries.add(wi);
                        }
                        // The list is re-sorted after every entry inside the loop; an entry whose
                        // parsing throws is logged and skipped.
                        installService.sortTasks(AppData.getInstance().downloadEntries);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return AppData.getInstance().downloadEntries;
        }
        return null;
    }

    protected void onItemsLoaded(List<AppDownload> items){
        // The broadcast is sent whatever the result, including null.
        AppUtils.sendGoogleAppFinishBroadcast(installService);
    }

    @Override
    protected List<AppDownload> doInBackground(JSONObject... params) {
        return parseWatchItems(params);
    }

    @Override
    protected void onPostExecute(List<AppDownload> s) {
        onItemsLoaded(s);
    }
}
