/*
 * Background task that rebuilds the unpacked files of one face from its downloaded zip and then
 * shows the live clock preview on the detail screen. doInBackground empties or creates the face
 * directory and extracts the zip on a worker thread. onPostExecute runs on the UI thread, loads
 * the extracted data into the clock view and starts drawing. It then marks the activity idle,
 * drops its collectTask reference and posts FaceCacheResetRunnable 1.5 s later to release the sync
 * area.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.widgets.ListStore;

import java.io.File;

public class FaceCacheTask
extends AsyncTask {
    final FaceDetailActivity activity;

    public FaceCacheTask(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    protected Integer clearCache(Integer ... arrinteger) {
        File[] arrfile;
        // The face id is the first varargs element; any further elements are ignored.
        int n = arrinteger[0];
        String string2 = WatchFaceFiles.faceDirectory(String.valueOf(n));
        File file = new File(string2);
        // Only files directly inside the directory are deleted. listFiles returns null on an I/O
        // error, which skips the loop and goes straight to extraction.
        if (file.exists()) {
            arrfile = file.listFiles();
            if (arrfile != null) {
                int n2 = arrfile.length;
                for (int i = 0; i < n2; ++i) {
                    arrfile[i].delete();
                }
            }
        } else {
            file.mkdirs();
        }
        WatchFaceFiles.extractFaceZip(String.valueOf(n));
        return n;
    }

    protected void onCacheLoaded(Integer n) {
        super.onPostExecute(n);
        // With no face on the activity nothing on screen changes, and taskIdle and collectTask
        // keep their values.
        if (this.activity.face != null) {
            if (this.activity.clockView != null) {
                // The clock data is read from the files extracted under the same face id.
                ListStore listStore = new ListStore(String.valueOf(n));
                if (listStore != null) {
                    this.activity.clockView.setWatchData(listStore);
                }
            }
            this.activity.previewImage.setImageResource(-1);
            this.activity.previewImage.setBackgroundResource(this.activity.face.getFacerType() == 1 ? R.drawable.watch_background_rect : R.drawable.watch_background_round);
            if (this.activity.clockView != null) {
                this.activity.clockView.setVisibility(View.VISIBLE);
                this.activity.clockView.startDrawing();
            }
            this.activity.taskIdle = true;
            this.activity.collectTask = null;
            // The delay keeps fetching, inFlight and the disabled sync area in place for 1500 ms
            // after the preview starts.
            new Handler().postDelayed(new FaceCacheResetRunnable(this), 1500);
        }
    }

    protected Object doInBackground(Object[] arrobject) {
        return this.clearCache((Integer[])arrobject);
    }

    protected void onPostExecute(Object object) {
        this.onCacheLoaded((Integer)object);
    }
}
