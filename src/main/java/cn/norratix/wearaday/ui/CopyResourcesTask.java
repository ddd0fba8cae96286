/*
 * Writes the bundled drawable resources of a picked watch item as PNG files into the "default"
 * face directory, then reports the item as added and closes the picker. An item with a non-empty
 * pic map writes one file per entry; otherwise a nonzero padding value is written as a single file
 * named by the hash. Renames made to avoid clashes are written back into the item's imgPicker text
 * or hash, so the item that is sent names the files that were actually written.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.io.File;
import java.util.HashMap;

class CopyResourcesTask extends AsyncTask<BaseInfo, Void, BaseInfo> {
    final WatchFaceFragment fragment;

    CopyResourcesTask(WatchFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected BaseInfo doInBackground(BaseInfo... items) {
        if (items == null || items[0] == null) {
            return null;
        }
        // Assumes an ImageInfo2; ItemClickListener3 starts this task for item codes 4, 6, 9, 11,
        // 12 and 13.
        ImageInfo2 item = (ImageInfo2) items[0];
        HashMap<String, Integer> picMap = item.getPicMap();
        if (picMap.size() > 0) {
            for (String key : picMap.keySet()) {
                String newKey = key;
                // The key is appended to the directory string with no separator added.
                String newPath = WatchFaceFiles.faceDirectory("default") + newKey;
                File file = new File(newPath);
                // Prefix '_' until the name no longer clashes with an existing file
                while (file.exists()) {
                    String newImgPicker = item.getImgPicker();
                    String tempKey = newKey;
                    // Example: a clash on "hand.png" gives "_hand.png", then "__hand.png"; each
                    // occurrence of the old key in imgPicker is replaced by the new one.
                    newKey = "_" + newKey;
                    item.setImgPicker(newImgPicker.replace(tempKey, newKey));
                    newPath = WatchFaceFiles.faceDirectory("default") + newKey;
                    file = new File(newPath);
                }
                // The resource id is looked up with the original key because newKey may have been
                // renamed.
                FileUtils2.saveResourceAsPng(fragment.getActivity(), picMap.get(key).intValue(), newPath);
            }
        } else if (item.getPadding() != 0) {
            String newPath = WatchFaceFiles.faceDirectory("default") + item.getHash();
            File file = new File(newPath);
            int index = 0;
            while (file.exists()) {
                // Example: a clash on "bg.png" gives "0bg.png", then "10bg.png", then "210bg.png";
                // the counter is prefixed to the already-prefixed hash each round.
                item.setHash(index + item.getHash());
                newPath = WatchFaceFiles.faceDirectory("default") + item.getHash();
                file = new File(newPath);
                index++;
            }
            FileUtils2.saveResourceAsPng(fragment.getActivity(), item.getPadding(), newPath);
        } else {
            // With neither a pic map nor a padding value, nothing is written, and the null result
            // leaves the activity open.
            return null;
        }
        return (BaseInfo) item;
    }

    @Override
    protected void onPostExecute(BaseInfo result) {
        if (result != null) {
            // Uses the application-wide context, so sending does not depend on the fragment still
            // being attached; finish is skipped when getActivity() is null.
            AppUtils.sendWatchItemAdded(AppContext.getInstance(), result);
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }
}
