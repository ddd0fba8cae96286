/*
 * An unbound service that owns an InstallActionReceiver for its lifetime and walks AppData's
 * download entries in list order. For each app whose status is not 2, the conditions in
 * nextDownload and nextInstall are complements, so each such app is offered to exactly one of the
 * two. downloadingId keeps downloads serial: download starts one only when none is pending, and
 * onComplete or onFailure clears it.
 */
package cn.norratix.wearaday.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppDownload;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.DownloadListener;
import cn.norratix.wearaday.utils.Downloader;
import cn.norratix.wearaday.utils.PlayServicesChecker;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The Google-apps installer of the setup guide. Each start loads the list of apps the watch needs
 * on the phone (InstallDataTask fills AppData.downloadEntries and broadcasts
 * "com.action.google.app.finish"). "com.action.google.app.download" downloads the next package
 * that is missing, one at a time, broadcasting "...progress" and then "...success" with its id;
 * "com.action.google.app.install" hands the next downloaded package to the system installer.
 */
public class InstallService extends Service implements JsonCallback, DownloadListener {

    /**
     * This URL already has a query, which is why the "&"-prefixed getCommonParams is appended to
     * it.
     */
    static final String LIST_URL = "http://api.vendor.example/v2/apps/GoogleApps?packagename=cn.norratix.wearaday";

    private InstallActionReceiver receiver;
    /**
     * -1 while no download is pending. It is set before the downloader starts, so a second
     * download action arriving in the meantime is ignored.
     */
    int downloadingId = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new InstallActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.google.app.download");
        filter.addAction("com.action.google.app.install");
        // Registered here and unregistered in onDestroy, so the download and install actions are
        // heard only while the service exists.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start fetches the list again; the answer comes back through onSuccess or onEmpty.
        HttpRequests.requestJson(this, LIST_URL + HttpParams.getCommonParams(this), this);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Parsing runs on the thread-pool executor, not AsyncTask's serial one, so it does not
        // wait behind other tasks.
        new InstallDataTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
    }

    @Override
    public void onEmpty() {
        // The finish broadcast goes out even when there is no list, just as InstallDataTask sends
        // it after filling the entries.
        AppUtils.sendGoogleAppFinishBroadcast(this);
    }

    /**
     * In the order of their app ids.
     */
    final void sortTasks(List<AppDownload> tasks) {
        Collections.sort(tasks, new Comparator<AppDownload>() {
            @Override
            public int compare(AppDownload a, AppDownload b) {
                // Subtraction gives ascending ids: comparing ids 3 and 1 gives 2, so id 1 sorts
                // first.
                return a.getAppId() - b.getAppId();
            }
        });
    }

    /**
     * The first app that is not installed in its current version and whose package is missing or
     * older than the listed one.
     */
    final AppDownload nextDownload() {
        for (Object o : AppData.getInstance().downloadEntries) {
            AppDownload item = (AppDownload) o;
            if (PlayServicesChecker.getPlayServicesStatus(this, item.getAppId()) != 2
                    && (!new File(AppUtils.getApkPath(item.getAppId())).exists()
                    || !PlayServicesChecker.isOutdated(this, item.getAppId()))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The first app that is not installed in its current version and whose downloaded package is
     * the listed one.
     */
    final AppDownload nextInstall() {
        for (Object o : AppData.getInstance().downloadEntries) {
            AppDownload item = (AppDownload) o;
            if (PlayServicesChecker.getPlayServicesStatus(this, item.getAppId()) != 2
                    && new File(AppUtils.getApkPath(item.getAppId())).exists()
                    && PlayServicesChecker.isOutdated(this, item.getAppId())) {
                return item;
            }
        }
        return null;
    }

    final void download() {
        // Returns at once while a download is pending, so at most one package downloads at a time.
        if (downloadingId != -1) {
            return;
        }
        AppDownload item = nextDownload();
        // When nothing is left to download, nothing happens and no broadcast is sent.
        if (item != null) {
            downloadingId = item.getAppId();
            Downloader.getInstance(this).startDownload(null, item);
        }
    }

    final void install() {
        // Each call hands over only the first matching package; the next package is reached once
        // this one no longer matches.
        AppDownload item = nextInstall();
        if (item != null) {
            AppUtils.installApk(this, AppUtils.getApkPath(item.getAppId()));
        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        Intent intent = new Intent("com.action.google.app.progress");
        // The percentage is computed in float before truncation, e.g. 512 of 2048 bytes gives 25.
        // Integer division would stay at 0 until the end.
        intent.putExtra("progress", (int) (bytesWritten / (float) totalSize * 100));
        sendBroadcast(intent);
    }

    @Override
    public void onComplete(int id, File file) {
        // Cleared first so the next download action can start another package.
        downloadingId = -1;
        Intent intent = new Intent("com.action.google.app.success");
        intent.putExtra("id", id);
        sendBroadcast(intent);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // Only clears the pending id; no broadcast is sent for a failure.
        downloadingId = -1;
    }
}
