/*
 * Click handler for the clear-cache confirmation: it closes the ConfirmDialog, starts a
 * ClearCacheTask on the shared AsyncTask thread pool, then asks the activity to refresh its cache
 * display.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.norratix.wearaday.utils.ClearCacheTask;
import cn.norratix.wearaday.utils.ConfirmDialog;

class ClearCacheClickListener implements
        View.OnClickListener {

    final SettingActivity activity;
    final ConfirmDialog helper;

    ClearCacheClickListener(SettingActivity activity, ConfirmDialog helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.dismiss();
        final ClearCacheTask task = new ClearCacheTask(
                activity);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Called right after the task is queued, because executeOnExecutor returns without waiting
        // for the task to finish.
        activity.refreshCacheInfo();
    }

}
