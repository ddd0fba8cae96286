/*
 * Handles a JSON reply describing watch face elements. It saves the parsed elements, zips the face
 * at the stored path, and passes the zip to the activity's processFile with an empty mode string.
 */
package cn.norratix.wearaday.ui;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import cn.norratix.wearaday.callback.StringCallback;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class FileChooserCallback implements StringCallback {
    final FileMangerActivity activity;
    final String path;

    FileChooserCallback(FileMangerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onSuccess(String response) {
        ArrayList elements = WatchFaceFiles.parseElementsJson(response);

        // Nothing happens, and no error is reported, when the reply has no elements, saving fails,
        // or zipping returns an empty path.
        if (elements != null && elements.size() > 0) {
            boolean result = WatchFaceFiles.saveElements(elements);
            if (result) {
                String zipPath = WatchFaceFiles.zipWatchFace(path);
                if (!TextUtils.isEmpty(zipPath)) {
                    activity.processFile(new File(zipPath), "");

                }
            }
        }
    }
}
