/*
 * V2 counterpart of the face-cache task: on a worker thread it clears or creates the face
 * directory and extracts the downloaded zip into it. Back on the UI thread it feeds the extracted
 * data to the clock view, swaps the thumbnail for the drawing clock and marks the activity idle.
 * It then clears collectTask and posts FaceDetailEnableRunnable to run after 1500 ms.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.widgets.ListStore;

import java.io.File;

public class FaceCacheTaskV2
extends AsyncTask {
    final FaceDetailActivityV2 activity;

    public FaceCacheTaskV2(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    protected Integer clearCache(Integer ... arrinteger) {
        File[] arrfile;
        // Only the first varargs element is used as the face id.
        int n = arrinteger[0];
        String string2 = WatchFaceFiles.faceDirectory(String.valueOf(n));
        File file = new File(string2);
        // An existing directory is emptied of its direct files; a missing one is created. In both
        // cases the zip is then extracted.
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
        // A null face skips every UI change, so taskIdle keeps the false value set when the task
        // was started.
        if (this.activity.face != null) {
            if (this.activity.clockView != null) {
                ListStore listStore = new ListStore(String.valueOf(n));
                if (listStore != null) {
                    this.activity.clockView.setWatchData(listStore);
                }
            }
            // The static thumbnail is hidden so that the live clock view takes its place.
            this.activity.thumbView.setVisibility(View.INVISIBLE);
            if (this.activity.clockView != null) {
                this.activity.clockView.setVisibility(View.VISIBLE);
                this.activity.clockView.startDrawing();
            }
            this.activity.taskIdle = true;
            this.activity.collectTask = null;
            new Handler().postDelayed(new FaceDetailEnableRunnable(this), 1500);
        }
    }

    protected Object doInBackground(Object[] arrobject) {
        return this.clearCache((Integer[])arrobject);
    }

    protected void onPostExecute(Object object) {
        this.onCacheLoaded((Integer)object);
    }
}
