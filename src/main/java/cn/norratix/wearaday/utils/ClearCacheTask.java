/*
 * Clears the image loader's disk cache on a worker thread. Then, on the main thread, it tells the
 * watch to clear its own cache, refreshes the settings screen's cache size and shows a toast.
 */
package cn.norratix.wearaday.utils;

import android.os.AsyncTask;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.ui.SettingActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Empties the image cache (face previews, icons, pictures) and asks the watch to clear its own
 * cache; then the settings screen shows the new size.
 */
public class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final SettingActivity activity;

    public ClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Only the disk cache is emptied; images held in the loader's memory cache stay.
        ImageLoader.getInstance().clearDiskCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, so the activity's views can be touched here, and
        // the size is read again only after the disk clear has finished.
        SettingActivity.sendClearCache(activity);
        activity.refreshCacheInfo();
        ToastUtils.showToast(activity, R.string.clear_finished);
    }
}
