/*
 * Handles clicks on the operation button of an AppListAdapter2 row, choosing an action from the
 * item's resolveState result. It starts, pauses or resumes the download through ApiClient,
 * installs a downloaded APK, or launches the installed app. State values outside 0 to 4 do
 * nothing.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;

class DownloadClickListener2 implements View.OnClickListener {
    final AppItem item;
    final Button button;
    final ProgressBar bar;
    /**
     * The item id from AppListAdapter2. It is used for showProgress, getApkPath and
     * launchAppIfReady.
     */
    final int appId;
    final AppListAdapter2 owner;

    DownloadClickListener2(AppListAdapter2 owner, AppItem item, Button btn, ProgressBar bar, int appId) {
        this.owner = owner;
        this.item = item;
        this.button = btn;
        this.bar = bar;
        this.appId = appId;
    }

    @Override
    public void onClick(View v) {
        String apkFile;

        switch (this.item.resolveState()) {
            case 0:
                ApiClient.startDownload(owner.context, this.item.getId());
                this.item.setChannel("newApp");
                // After the download starts, the item is tagged "newApp" and added to
                // completedDownloads. Then showProgress updates the button and bar at once, using
                // appId.
                AppData.getInstance().completedDownloads.add(this.item);
                this.owner.showProgress(this.button, this.bar, this.appId);
                break;
            case 1:
                ApiClient.pauseDownload(owner.context, this.item.getId());
                break;
            case 2:
                ApiClient.resumeDownload(owner.context, this.item.getId());
                break;
            case 3:
                apkFile = AppUtils.getApkPath(this.appId);
                // Install is attempted only when a file exists at the path from getApkPath.
                // Otherwise the click has no effect.
                if (new File(apkFile).exists()) {
                    AppUtils.installApk(owner.context, apkFile);
                }
                break;
            case 4:
                AppUtils.launchAppIfReady(owner.context, this.appId);
                break;
            default:
                break;
        }
    }
}
