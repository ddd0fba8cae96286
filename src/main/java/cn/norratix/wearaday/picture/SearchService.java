/*
 * Background service that mirrors phone images to a paired Wear device. On creation it connects a
 * GoogleApiClient, watches the source folder with a SearchFileObserver, builds a WearSyncHelper
 * and registers a SearchReceiver. The observer and receiver call back into this service's
 * package-visible fields and methods. Thumbnail refreshes zip MediaStore thumbnail files and send
 * them with a JSON index, and single-picture requests look up one MediaStore image by id and send
 * it as a PNG asset. Every send is skipped while the client is not connected.
 */
package cn.norratix.wearaday.picture;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.norratix.wearaday.model.ThumbnailEntry;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

public class SearchService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Ends with "/", because the observer appends relative file names to it directly.
     */
    String storagePath = StorageConstants.sourceDir;
    private FileObserver fileObserver;
    /**
     * Columns fetched by sendPicture; only _ID, DATA, DISPLAY_NAME, BUCKET_ID and
     * BUCKET_DISPLAY_NAME have their indexes looked up there.
     */
    String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private SearchReceiver searchReceiver;
    WearSyncHelper wearSyncHelper;

    GoogleApiClient apiClient;
    /**
     * connect() is asynchronous and the connection callbacks below do nothing, so commands issued
     * before the connection completes are dropped by WearSyncHelper's isConnected checks and never
     * retried.
     */
    private void connectWearable() {
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectWearable();
        // The directory must exist before it is watched, or no event of it ever comes.
        File file = new File(StorageConstants.sourceDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        startWatching();
        wearSyncHelper = new WearSyncHelper(this);
        // The receiver is registered last, so a broadcast can only reach refreshThumbnails or
        // sendPicture once wearSyncHelper is set.
        registerActionReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops file events and broadcasts so neither calls into the service after it is
        // destroyed; the null check covers a destroy before registration.
        stopWatching();
        if (searchReceiver != null) {
            unregisterReceiver(searchReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Walks every thumbnail row and puts its image id and path into the JSON index, but only zips
     * files that still exist on disk. The JSON can therefore name thumbnails that are absent from
     * the zip.
     */
    private void sendThumbnails(Cursor thumbCursor) {
        ArrayList<File> files = new ArrayList<>();
        ArrayList<ThumbnailEntry> list = new ArrayList<>();
        // An empty cursor skips the loop, and zipFiles is still called with an empty list.
        if (thumbCursor.moveToFirst()) {
            int thumbIdColumn = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int pathColumn = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                int thumbID = thumbCursor.getInt(thumbIdColumn);
                String path = thumbCursor.getString(pathColumn);
                File file = new File(path);
                if (file.exists()) {
                    files.add(file);
                }
                ThumbnailEntry sg = new ThumbnailEntry();
                sg.setImageId(thumbID);
                sg.setPath(path);
                list.add(sg);
            } while (thumbCursor.moveToNext());
        }
        String zipPath = WearSyncHelper.zipFiles(files, "image");
        // zipFiles returns null on a ZipException, and then nothing is sent.
        if (!TextUtils.isEmpty(zipPath)) {
            wearSyncHelper.sendThumbnailCommand(apiClient, zipPath, ThumbnailEntry.toJson(list));
        }
    }

    /**
     * Looks up images by MediaStore _ID (bound as a selection argument) and sends each match
     * through the same modify command the file observer uses.
     */
    void sendPicture(String _id) {
        ContentResolver contentResolver = getContentResolver();
        Logger.e(_id+"------getPicture------", "EXAMPLECO");
        Cursor cur = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media._ID + " = ?", new String[]{_id}, null);
        if (cur.moveToFirst()) {
            int idIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int albumIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int picnameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            do {
                String tmpPathForCheck = cur.getString(photoPathIndex);
                // Extracts the bare file name for a sanity check: for "/dir.x/file" the start is 7
                // and the last dot (4) lies before it, so the end becomes the length 11 and the
                // name is "file"; for "/d/a.jpg" the name is "a".
                int tmpNameStart = tmpPathForCheck.lastIndexOf("/") + 1;
                int tmpNameEnd = tmpPathForCheck.lastIndexOf(".") < tmpNameStart ? tmpPathForCheck.length() : tmpPathForCheck.lastIndexOf(".");
                String tmpNameForCheck = tmpPathForCheck.substring(tmpNameStart, tmpNameEnd).replaceAll(" ", "");
                // Names that are empty after removing spaces, such as "/sdcard/.jpg" or "/d/
                // .png", are only logged and not sent.
                if(tmpNameForCheck.length() > 0){
                    String photo_id = cur.getString(idIndex);
                    String photoPath = cur.getString(photoPathIndex);

                    Logger.e(photo_id + "------NAME----" + cur.getString(picnameIndex), "EXAMPLECO");
                    wearSyncHelper.sendModifyCommand(apiClient, photoPath);
                }else {
                    Log.d("",
                            "出现了异常图片的地址："+"cur.getString(photoPathIndex)="+cur.getString(photoPathIndex));
                }
            } while (cur.moveToNext());
        }
        // Closed after the loop, so it is released whether or not a row matched.
        cur.close();

    }

    private void startWatching() {
        // Guarded so repeated calls do not create a second observer on the same folder.
        if (fileObserver == null) {
            fileObserver = new SearchFileObserver(this, storagePath);
            fileObserver.startWatching();
        }
    }

    private void stopWatching() {
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
    }

    final void refreshThumbnails() {
        ContentResolver resolver = getContentResolver();
        //首先检索SDcard上所有的媒体文件
        String[] thumbColumns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        // Descending IMAGE_ID order puts the highest image ids first in both the zip input and the
        // JSON index.
        String order = MediaStore.Images.Thumbnails.IMAGE_ID + " desc";
        //Return Cursor     Thumbnails表是一个存放所有图片文件的缩略图
        Cursor thumbCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, order);
        sendThumbnails(thumbCursor);
        thumbCursor.close();
    }

    private void registerActionReceiver() {
        // Both action strings must match the ones SearchReceiver.onReceive compares against.
        searchReceiver = new SearchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norratix.store.action.send.thumbnail.cn");
        filter.addAction("com.norratix.sync.detail.image.cn");
        registerReceiver(searchReceiver, filter);
    }
}
