/*
 * Handles the download button of an AppListAdapter3 row, choosing an action from the task's
 * resolveState value. Case 0 starts a download and switches the row to its progress look at once;
 * cases 1 and 2 pause and resume it; case 3 installs the APK stored for appId; case 4 launches the
 * app. Any other value does nothing.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;

class DownloadClickListener3 implements View.OnClickListener {

    final AppListAdapter3 adapter;
    final AppItem task;
    final Button button;
    final ProgressBar progress;
    /**
     * The task id the adapter passes. It is handed on to bindDownloadButton, getApkPath and
     * launchAppIfReady.
     */
    final int appId;

    DownloadClickListener3(AppListAdapter3 adapter, AppItem task, Button button, ProgressBar progress, int appId) {
        this.adapter = adapter;
        this.task = task;
        this.button = button;
        this.progress = progress;
        this.appId = appId;
    }


    public void onClick(View v) {

        switch (task.resolveState()) {
            case 0: {
                // The task is tagged with channel "newApp" and added to completedDownloads before
                // the button is redrawn.
                ApiClient.startDownload(adapter.context, task.getId());
                task.setChannel("newApp");

                AppData.getInstance().completedDownloads.add(task);
                adapter.bindDownloadButton(button, progress, appId);
                break;
            }
            case 3: {
                String key = AppUtils.getApkPath(appId);
                File apkFile = new File(key);
                // A missing file makes the click do nothing.
                if (apkFile.exists()) {
                    AppUtils.installApk(adapter.context, key);
                }
                break;
            }
            case 1: {
                ApiClient.pauseDownload(adapter.context, task.getId());
                break;
            }
            case 2: {
                ApiClient.resumeDownload(adapter.context, task.getId());
                break;
            }
            case 4: {
                AppUtils.launchAppIfReady(adapter.context, appId);
                break;
            }
        }
    }
}
