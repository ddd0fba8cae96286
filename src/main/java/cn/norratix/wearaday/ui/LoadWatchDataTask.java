/*
 * Unpacks a watch face zip on a background thread after clearing the default face files. On the UI
 * thread it then builds a ListStore from that file. Depending on a one-shot flag, it either
 * re-adds every stored item as a layer or hands the whole store to the clock view. Either way it
 * then starts the clock drawing and hides the static preview.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.widgets.ListStore;

import java.util.ArrayList;

public class LoadWatchDataTask extends AsyncTask<String, Void, String> {
    final WatchFaceEditActivity activity;

    public LoadWatchDataTask(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // The zip file name is also returned so onPostExecute can build the store from it.
        String fileName = params[0];
        // Clearing comes before extracting so files left from an earlier face do not mix with the
        // new one.
        WatchFaceFiles.clearDefaultFaces();
        WatchFaceFiles.extractFaceZip(fileName);
        return fileName;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Nothing is shown unless the activity has both a file path and a clock view.
        if (activity.filePath != null && activity.analogClock != null) {
            ListStore store = new ListStore(result);
            // The flag is reset first, so only this load re-adds items as layers; later loads hand
            // the store to the clock.
            if (activity.needsReload) {
                activity.needsReload = false;
                ArrayList<BaseInfo> items = store.getItems();
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    BaseInfo item = items.get(i);
                    activity.addLayer(item);
                }
            } else {
                activity.analogClock.setWatchData(store);
            }
            activity.analogClock.setVisibility(View.VISIBLE);
            // The draw interval is computed from the store before drawing starts.
            activity.analogClock.setInterval(activity.analogClock.computeMinInterval(store));
            activity.analogClock.startDrawing();
            activity.watchPreview.setVisibility(View.GONE);
        }
    }
}
