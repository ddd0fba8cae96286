/*
 * Copies a user-picked image into the "default" face directory on a background thread and then
 * adds it as a layer in the edit activity. doInBackground reads the source path from the item's
 * hash, finds a free target name, copies the file and, in "compress" mode, swaps the copy for a
 * compressed version. onPostExecute trims the hash to a bare file name and calls addLayer. The
 * same item object is changed in place and passed through, and a null result means no layer is
 * added.
 */
package cn.norratix.wearaday.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ImageCompressor;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.io.File;
import java.io.IOException;
import java.util.Random;

class CopyFileTask extends AsyncTask<ImageInfo2, Void, ImageInfo2> {
    /**
     * Supplies imageMode and analogClock and receives the new layer; it is read on both the
     * background and the UI thread.
     */
    final WatchFaceEditActivity activity;

    CopyFileTask(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ImageInfo2 doInBackground(ImageInfo2... imageInfos) {
        // Only the first argument is used.
        if (imageInfos != null && imageInfos[0] != null) {
            // At this point the hash holds the full source path; it is later replaced by a bare
            // file name.
            String sourcePath = imageInfos[0].getHash();
            String targetPath = WatchFaceFiles.faceDirectory("default");
            // An empty directory path skips the copy and returns null, so nothing is added.
            if (!TextUtils.isEmpty(targetPath)) {
                try {
                    File file = new File(sourcePath);
                    if (!file.exists()) {
                        // A missing source returns the item with its hash unchanged, so
                        // onPostExecute still strips it to the file name and adds the layer.
                        return imageInfos[0];
                    }
                    File targetFile = new File(targetPath + File.separator + file.getName());
                    // Prefix a random number until the target name is free
                    while (targetFile.exists()) {
                        // Example: a clash on "a.png" gives a name such as "42a.png"; the 0 to 99
                        // prefix is drawn again on the original name each round, so names do not
                        // grow.
                        String tempName = new Random().nextInt(100) + file.getName();
                        targetFile = new File(targetPath + File.separator + tempName);
                        // Only a renamed copy gets a bare name here; otherwise the hash keeps the
                        // source path, whose last segment already equals the target name.
                        imageInfos[0].setHash(tempName);
                    }
                    FileUtils2.copyFile(file, targetFile);
                    // In "compress" mode the copy is replaced by the compressed file under the
                    // same target name. A small image comes back as the copy itself and stays.
                    if (activity.imageMode.equals("compress")) {
                        File compressed = ImageCompressor.compressImageFile(Uri.fromFile(targetFile));
                        if (targetFile.exists() && !compressed.equals(targetFile)) {
                            targetFile.delete();
                            FileUtils2.copyFile(compressed, targetFile);
                        }
                    }
                    return imageInfos[0];
                } catch (IOException e) {
                    // A failed copy only prints the trace and falls through to return null, so no
                    // layer is added.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ImageInfo2 result) {
        // A layer is added only while the clock view exists.
        if (result != null && activity.analogClock != null) {
            String name = result.getHash();
            // Example: "/sdcard/x/a.png" becomes "a.png"; with no "/" lastIndexOf gives -1, so
            // substring(0) keeps the whole name.
            String shortName = name.substring(name.lastIndexOf("/") + 1);
            result.setHash(shortName);
            activity.addLayer(result);
        }
    }
}
