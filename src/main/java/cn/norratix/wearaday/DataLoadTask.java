/*
 * AsyncTask that turns a home-page JSON response into a HomeData2 and pushes it into shared state.
 * On the background thread parseHomeData checks the response code, parses it, merges hot apps, hot
 * faces and Google apps into the AppData singleton's lists without adding duplicates, refills the
 * shared model and sends a health-setting broadcast. Back on the main thread applyHomeData
 * refreshes MainActivity, marks data as loaded, tells its listener and schedules onDelayedStart
 * three seconds later. A null result skips all main-thread work.
 */
package cn.norratix.wearaday;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONObject;

import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.HomeData2;
import cn.norratix.wearaday.utils.AppUtils;

class DataLoadTask extends AsyncTask {
    final MainActivity activity;

    DataLoadTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    protected HomeData2 parseHomeData(JSONObject... objects) {
        // Only a response whose "code" field is 0 is parsed; a missing code defaults to -1 and is
        // rejected, so {"code":1} or {} both return null.
        if (objects == null || objects[0] == null || objects[0].optInt("code", -1) != 0) {
            return null;
        }
        try {
            HomeData2 parse = HomeData2.parse(objects[0]);
            if (parse == null) {
                return null;
            }
            ArrayList hotApps = parse.getHotApps();
            for (int i = 0; i < hotApps.size(); i++) {
                // activeDownloads is filled from hot apps and Google apps alike; contains skips
                // items the list already holds, as judged by the items' own equality.
                if (!AppData.getInstance().activeDownloads.contains((AppItem) hotApps.get(i))) {
                    AppData.getInstance().activeDownloads.add((AppItem) hotApps.get(i));
                }
                // Links the item to the installed app that findAppByPackage finds for the same
                // package name, if there is one.
                AppInfo2 installed = AppUtils.findAppByPackage(((AppItem) hotApps.get(i)).getPackageName());
                if (installed != null) {
                    ((AppItem) hotApps.get(i)).setInfoRef(installed);
                }
                if (!AppData.getInstance().hotAppList.contains(hotApps.get(i))) {
                    AppData.getInstance().hotAppList.add(hotApps.get(i));
                }
            }
            ArrayList hotFacers = parse.getHotFacers();
            for (int i = 0; i < hotFacers.size(); i++) {
                if (!AppData.getInstance().hotFacerList.contains(hotFacers.get(i))) {
                    AppData.getInstance().hotFacerList.add(hotFacers.get(i));
                }
            }
            ArrayList googleApps = parse.getGoogleApps();
            for (int i = 0; i < googleApps.size(); i++) {
                if (!AppData.getInstance().activeDownloads.contains((AppItem) googleApps.get(i))) {
                    AppData.getInstance().activeDownloads.add((AppItem) googleApps.get(i));
                }
            }
            // The shared model is cleared and refilled from this response only, while the AppData
            // lists above keep their earlier entries.
            AppData.getInstance().sharedModel.clearLists();
            AppData.getInstance().sharedModel.setHeader(parse.getHeader());
            AppData.getInstance().sharedModel.setStoreAdverts(parse.getStoreAdverts());
            AppData.getInstance().sharedModel.setHotApps(hotApps);
            AppData.getInstance().sharedModel.setHotFacers(hotFacers);
            AppData.getInstance().sharedModel.setSpecialTopics(parse.getSpecialTopics());
            AppData.getInstance().sharedModel.setGoogleApps(parse.getGoogleApps());
            // Any exception up to here is caught below and the task yields null, even though the
            // AppData lists may already have been changed.
            AppUtils.sendHealthSettingBroadcast(this.activity.context2, parse.getHealth().toString());
            return parse;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void applyHomeData(HomeData2 homeData2) {
        if (homeData2 != null) {
            this.activity.refreshFirstFragment();
            AppUtils.updateAppStates(this.activity);
            this.activity.syncDownloadApps();
            // Calls onDelayedStart on the activity after 3000 ms; the new Handler uses the main
            // looper because onPostExecute runs on the main thread.
            new Handler().postDelayed(new DelayedStartRunnable(this), 3000);
            // dataLoaded is set before the listener runs, so onLoadComplete already sees it as
            // true.
            this.activity.dataLoaded = true;
            if (this.activity.listener != null) {
                this.activity.listener.onLoadComplete();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first parameter is used, and it must be a JSONObject or the cast throws.
        return parseHomeData((JSONObject) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyHomeData((HomeData2) result);
    }
}
