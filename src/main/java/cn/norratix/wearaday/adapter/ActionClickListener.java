/*
 * Turns a click on a downloadable item's action control into the step its state calls for: start,
 * pause or resume the download through ApiClient, or install the APK already saved for that item.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;

class ActionClickListener implements View.OnClickListener {
    final DiyWatchListAdapter adapter;
    final AppItem item;

    ActionClickListener(DiyWatchListAdapter adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only states 0 to 3 do anything; any other value leaves the click with no effect.
        switch (item.resolveState()) {
            case 0:
                ApiClient.startDownload(adapter.context, item.getId());
                break;
            case 1:
                ApiClient.pauseDownload(adapter.context, item.getId());
                break;
            case 2:
                ApiClient.resumeDownload(adapter.context, item.getId());
                break;
            case 3:
                final String apkName = AppStorage.getApkDirectory() + item.getId() + ".apk";
                // When the APK file is missing, the install state does nothing rather than fail.
                if (new File(apkName).exists()){
                    AppUtils.installApk(adapter.context, apkName);
                }
                break;
            default:
                break;
        }
    }
}
