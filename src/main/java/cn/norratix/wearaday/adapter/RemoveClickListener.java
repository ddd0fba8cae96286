/*
 * Removes a downloaded app everywhere: its row from the list, its APK file, its completed-download
 * record and, through ApiClient, the app itself.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.FileUtils2;

class RemoveClickListener implements View.OnClickListener {
    final DiyWatchListAdapter adapter;
    final AppItem item;

    RemoveClickListener(DiyWatchListAdapter adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // remove item from the list
        int count = adapter.getCount();

        // Scans for the first row whose id matches and stops there, so only one row is removed
        // even if duplicates exist.
        for (int i = 0; i < count; i++) {
            AppItem entry = adapter.getItemAt(i);
            if (entry.getId() == item.getId()) {
                adapter.items.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        // delete file
        FileUtils2.deleteFile(AppStorage.getApkDirectory() + item.getId() + ".apk");

        AppData.getInstance().completedDownloads.removeById(item.getId());

        ApiClient.deleteApp(adapter.context, item.getId());
    }
}
