/*
 * Builds and sends Wearable Data Layer items for images. Files are turned into Assets, either by
 * decoding to a Bitmap and re-encoding it as PNG or by reading raw zip bytes. Each kind of command
 * then goes out as a PutDataMapRequest on its own path. Every item carries a "time" value of the
 * current milliseconds, so repeated sends of the same file still differ and reach the wearable as
 * changes. The static helpers also keep the store folder and write the thumbnail zip into it.
 */
package cn.norratix.wearaday.picture;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.utils.FileUtils2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class WearSyncHelper {

    Context context;

    /**
     * Fails fast on a null context instead of failing later.
     */
    public WearSyncHelper(Context context) {
        if (context == null) {
            throw new NullPointerException("----Utils can't be initialized.");
        }
        this.context = context;
    }

    /**
     * Creates the store folder on first use and returns its path with a trailing separator, so
     * callers can append a file name directly.
     */
    public static String getStoreDirectory() {
        File file = new File( AppStorage.getExternalRoot() + "/NORRATIX"+"/store/file/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath() + File.separator;
    }

    /**
     * Writes the given files into "<store dir><fileName>.zip" and returns that path, or null when
     * zip4j throws. If an archive with that name already exists, zip4j adds to it, which is why
     * SearchReceiver deletes image.zip first.
     */
    public static String zipFiles(ArrayList<File> files,String fileName) {
        String filePath = null;
        try {
            ZipFile zipFile = new ZipFile(getStoreDirectory() + fileName + ".zip");
            // Makes addFiles finish before returning, so the path returned below points at a
            // complete archive.
            zipFile.setRunInThread(false);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(8);
            parameters.setCompressionLevel(5);
            zipFile.addFiles(files, parameters);
            filePath = zipFile.getFile().getPath();

        } catch (ZipException e) {
            e.printStackTrace();
        }
        return filePath;
    }


    /**
     * Returns null for an empty path, a missing file or data BitmapFactory cannot decode.
     */
    public static Bitmap decodeFile(String filePath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                bitmap = BitmapFactory.decodeStream(new FileInputStream(filePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public Asset bitmapToAsset(Bitmap bitmap) {
        Asset asset = null;
        if (bitmap != null) {
            final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect; the asset is always PNG
            // bytes whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
            asset = Asset.createFromBytes(byteStream.toByteArray());
        }
        return asset;
    }


    /**
     * Null result means the path was empty or the image could not be decoded; sendModifyCommand
     * then sends nothing.
     */
    public Asset fileToAsset(String filePath) {
        Asset asset = null;
        if (!TextUtils.isEmpty(filePath)) {
            Bitmap bitmap = decodeFile(filePath);
            if (bitmap != null) {
                asset = bitmapToAsset(bitmap);
            }
        }
        return asset;
    }


    /**
     * Only the file name is sent, because the file has already gone from disk when the observer
     * reports the delete. Nothing happens for an empty path or a client that is null or not
     * connected.
     */
    public void sendDeleteCommand(GoogleApiClient client, String imgFilePath) {
        if (!TextUtils.isEmpty(imgFilePath) && client != null && client.isConnected()) {
            Log.e("", " -----sendDeleteCommandToWear---- clientConnected=" + client.isConnected() + " ,filepath=" + imgFilePath);
            File file = new File(imgFilePath);
            // Each put to the same path replaces the previous item there; the timestamp keeps
            // consecutive removals distinct.
            PutDataMapRequest req = PutDataMapRequest.create("/rmv_img_cn");
            req.getDataMap().putString("name", file.getName());
            req.getDataMap().putLong("time", System.currentTimeMillis());
            PutDataRequest putDataRequest = req.asPutDataRequest();
            PendingResult<DataApi.DataItemResult> pendingResult =
                    Wearable.DataApi.putDataItem(client, putDataRequest);
            pendingResult.setResultCallback(new RemoveResultCallback(this));
        }
    }

    /**
     * Sends the zip's bytes as an asset together with the JSON index built by SearchService. Every
     * precondition (non-empty path, connected client, existing file, readable bytes) fails
     * silently, with no log and no callback.
     */
    public void sendThumbnailCommand(GoogleApiClient client, String zipPath,String json) {
        if (!TextUtils.isEmpty(zipPath)) {
            if (client != null && client.isConnected()) {
                File file = new File(zipPath);
                if (file.exists()) {
                    byte[] bytes = FileUtils2.readFileBytes(zipPath);
                    if (bytes != null) {
                        Asset asset = Asset.createFromBytes(bytes);
                        if (asset != null) {
                            // Thumbnail archives use their own path, so they never replace items
                            // on the single-image path.
                            PutDataMapRequest req = PutDataMapRequest.create("/thumbnail_img_cn");
                            req.getDataMap().putString("name", file.getName());
                            req.getDataMap().putAsset("file", asset);
                            req.getDataMap().putString("json", json);
                            req.getDataMap().putLong("time", System.currentTimeMillis());
                            PutDataRequest putDataRequest = req.asPutDataRequest();
                            PendingResult<DataApi.DataItemResult> pendingResult =
                                    Wearable.DataApi.putDataItem(client, putDataRequest);
                            pendingResult.setResultCallback(new ThumbnailResultCallback(this));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one image as a PNG asset named by its file name. It is used both for observer MODIFY
     * events and for explicit sendPicture requests, so the wearable cannot tell them apart.
     */
    public void sendModifyCommand(GoogleApiClient client, String imgFilePath) {
        if (!TextUtils.isEmpty(imgFilePath)) {
            if (client != null && client.isConnected()) {
                File file = new File(imgFilePath);
                Logger.e(" --sendModifyCommandToWear--- exists=" + file.exists(), "EXAMPLECO");
                if (file.exists()) {
                    // Decoding and re-encoding the full image happens on the caller's thread: the
                    // FileObserver thread for file events, the main thread for broadcasts.
                    Asset a = fileToAsset(imgFilePath);
                    Logger.e(" --sendModifyCommandToWear--- asset=" + (a == null), "EXAMPLECO");
                    if (a != null) {
                        // The "name" key lets the wearable match this item against later removal
                        // items that carry the same file name.
                        PutDataMapRequest req = PutDataMapRequest.create("/img_cn");
                        req.getDataMap().putString("name", file.getName());
                        req.getDataMap().putAsset("file", a);
                        req.getDataMap().putLong("time", System.currentTimeMillis());
                        PutDataRequest putDataRequest = req.asPutDataRequest();
                        PendingResult<DataApi.DataItemResult> pendingResult =
                                Wearable.DataApi.putDataItem(client, putDataRequest);
                        pendingResult.setResultCallback(new ModifyResultCallback(this));
                    }
                }
            }
        }
    }

}
