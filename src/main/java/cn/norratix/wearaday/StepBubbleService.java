/*
 * Receives data items from a paired Wearable peer and acts on them on this device. onDataChanged
 * copies the event buffer, makes sure the shared apiClient is connected, and routes each changed
 * item by its URI path to a handler. Incoming files (music chunks, face archives, images,
 * thumbnails) are written under WatchFiles and DataCallback directories, but only after
 * isInsideDir confirms the name stays inside the target directory. Settings go through
 * UserCenterClickListener, and results are announced with broadcasts. Replies such as the music
 * list, music sync success and health data go back as data items through the same client, and only
 * when it is connected. Most handlers use the context field, so they rely on onCreate having run
 * first.
 */
package cn.norratix.wearaday;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import cn.norratix.wearaday.adapter.CityNameClickListener;
import cn.norratix.wearaday.adapter.FragmentTabsAdapter;
import cn.norratix.wearaday.adapter.RemoveClickListener2;
import cn.norratix.wearaday.battery.CacheCleaner;
import cn.norratix.wearaday.callback.DataCallback;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.player.MusicListLoader;
import cn.norratix.wearaday.step.StepListener;
import cn.norratix.wearaday.step.StepService;
import cn.norratix.wearaday.watch.WatchFiles;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a WearableListenerService, the platform calls onDataChanged for data-item changes. One
 * instance keeps the api client, context, step flag and last face id across events.
 */
public class StepBubbleService extends WearableListenerService {
    int progressCount;
    int totalCount;
    boolean busy = false;
    private PowerManager.WakeLock wakeLock;
    /**
     * Built lazily by connectClient and shared by every send method and by saveAsset. It stays
     * null until the first onDataChanged, so the send methods expect connectClient to have run
     * before them.
     */
    GoogleApiClient apiClient = null;
    /**
     * Set to the service itself in onCreate. Handlers use it for content-provider queries,
     * broadcasts and starting activities.
     */
    Context context;
    StepService stepService;
    /**
     * Switched on and off by the "step_open" and "step_close" messages on /acm_cn.
     */
    boolean stepEnabled = false;
    /**
     * While this is true, handleAppManageSync does not start another ConnectedNodesCallback.
     */
    boolean syncing = false;
    private ServiceConnection serviceConnection = new StepServiceConnection(this);
    StepListener stepListener = new BubbleStepListener(this);
    Handler handler = new BubbleHandler(this);
    private int count = 0;

    /**
     * Can be called any number of times. The builder runs only once, and connect is called only
     * when the client is not already connected. Because connect returns before the connection is
     * ready, onDataChanged still checks isConnected and falls back to blockingConnect.
     */
    private void connectClient() {
        if (this.apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        }
        if (!this.apiClient.isConnected()) {
            this.apiClient.connect();
        }
    }

    /**
     * Tells the peer that every chunk of one song has arrived. The current time is included, so a
     * second success for the same id and name still differs from the last stored item and is
     * delivered again.
     */
    private void sendMusicSyncSuccess(int music_id, String name) {
        if (this.apiClient.isConnected()) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/music_sync_success_path_cn");
            putDataMapRequest.getDataMap().putInt("key_music_id", music_id);
            putDataMapRequest.getDataMap().putString("key_music_name", name);
            putDataMapRequest.getDataMap().putLong("time", System.currentTimeMillis());
            Wearable.DataApi.putDataItem(this.apiClient, putDataMapRequest.asPutDataRequest()).setResultCallback(new PackageScanTask(this));
        }
    }

    /**
     * Sends the app list as one JSON string produced by FragmentTabsAdapter.toJson. There is no
     * timestamp, so putting the same JSON twice leaves the stored item unchanged.
     */
    private void sendAppManageInfo(FragmentTabsAdapter listAppSystem) {
        if (this.apiClient.isConnected()) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/app_manage_wear_sync_cn");
            putDataMapRequest.getDataMap().putString("key_app_manage_info_cn", FragmentTabsAdapter.toJson(listAppSystem));
            Wearable.DataApi.putDataItem(this.apiClient, putDataMapRequest.asPutDataRequest()).setResultCallback(new ExitLoadReceiver(this));
        }
    }

    /**
     * Shows a wearable-styled notification whose title is "name:text" taken from the parsed model.
     * When no icon bitmap is given, a bundled resource is used as the background instead.
     */
    private void showNotification(RemoveClickListener2 notificationMode, Bitmap icon) {
        NotificationCompat.WearableExtender style = new NotificationCompat.WearableExtender();
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), 2130837765);
        }
        style.setBackground(icon);
        style.setCustomSizePreset(2);
        String bodyText = notificationMode.getName() + ":" + notificationMode.getText();
        // A random group key puts every notification in its own group. Because the notification id
        // is always 1, each new one replaces the one before it.
        String uuid = "group_key_" + Math.random();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.battery_sufficient_3).setContentTitle((CharSequence) bodyText).extend(style).setGroup(uuid);
        NotificationManagerCompat.from(this).notify(1, builder.build());
    }

    /**
     * Saves a thumbnail archive into the WatchFiles directory, then empties the thumbnail
     * directory (or creates it if missing), extracts the archive there, and broadcasts the
     * accompanying json. Emptying before extraction removes thumbnails left over from an earlier
     * sync.
     */
    private void handleThumbnail(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String name = dataMapItem.getDataMap().getString("name");
        String json = dataMapItem.getDataMap().getString("json");
        Asset asset = dataMapItem.getDataMap().getAsset("file");
        // A missing name, or one that resolves outside the directory (for example "../x"), drops
        // the event before anything is written.
        if (name == null || !isInsideDir(WatchFiles.getFileDir(), WatchFiles.getFileDir() + name)) {
            return;
        }
        // saveAsset blocks until the asset stream is available, and it throws
        // IllegalArgumentException when the item carries no "file" asset.
        saveAsset(WatchFiles.getFileDir() + name, asset);
        String preThumbnailDir = DataCallback.thumbnailDir;
        File preDir = new File(preThumbnailDir);
        if (!preDir.exists()) {
            preDir.mkdirs();
        } else {
            File[] files = new File(preThumbnailDir).listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
        WatchFiles.extractToDir(name, preThumbnailDir);
        Intent intent = new Intent("com.norratix.sync.thumbnail.cn");
        intent.putExtra("json", json);
        sendBroadcast(intent);
    }

    /**
     * Returns the collected health JSON to the peer. The timestamp makes every send a distinct
     * item, even when the data is unchanged.
     */
    private void sendHealthStep(String healthInfoStep) {
        if (this.apiClient.isConnected()) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/sensor_path_cn");
            putDataMapRequest.getDataMap().putString("key_health_step_cn", healthInfoStep);
            putDataMapRequest.getDataMap().putLong("timestamp", System.currentTimeMillis());
            PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
            Wearable.DataApi.putDataItem(this.apiClient, putDataRequest).setResultCallback(new ResultParseTask(this));
        }
    }

    /**
     * Counts the chunks recorded so far for this song id and compares them with total. When they
     * are equal, it broadcasts the finish action. Otherwise it broadcasts an integer percentage:
     * for example 3 of 8 chunks gives 300 / 8 = 37. When total is 0 and no chunks are recorded,
     * the counts match and the finish broadcast is sent.
     */
    private void notifyMusicProgress(String name, String id, int total) {
        String mWearMusicUri = "content://cn.norratix.wearaday.wear.provider/watch_music";
        int count = UserCenterClickListener.getSyncedCount(this.context, id, mWearMusicUri);
        Intent intent = new Intent();
        if (count == total) {
            intent.setAction("cn.norratix.store.action.musicprogressfinish");
            intent.putExtra("musicname", name);
            this.context.sendBroadcast(intent);
        } else {
            int progress = (count * 100) / total;
            intent.setAction("cn.norratix.store.action.musicprogress");
            intent.putExtra("progress", progress);
            intent.putExtra("musicname", name);
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * Answers the peer's request for the music list. isNull lets the peer tell "no list" apart
     * from an empty string.
     */
    private void sendMusicSyncList(String musicJson, boolean isNull) {
        if (this.apiClient.isConnected()) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/music_sync_list_mobile_path_cn");
            putDataMapRequest.getDataMap().putString("key_music_sync_list_mobile_cn", musicJson);
            putDataMapRequest.getDataMap().putBoolean("key_music_sync_list_mobile_is_null_cn", isNull);
            putDataMapRequest.getDataMap().putLong("time", System.currentTimeMillis());
            Wearable.DataApi.putDataItem(this.apiClient, putDataMapRequest.asPutDataRequest()).setResultCallback(new ActivityHandler(this));
        }
    }

    /**
     * Uses >=, so a song also counts as complete if more part records than total have been
     * counted.
     */
    private boolean isMusicSynced(String musicId, int total) {
        return UserCenterClickListener.getSyncedCount(this.context, musicId, "content://cn.norratix.wearaday.wear.provider/watch_music") >= total;
    }

    /**
     * Takes a wake lock with a 5-second timeout and posts BatteryRunnable to run 1.5 seconds later
     * on a Handler bound to the calling thread's looper. It then calls release on the lock.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService("power");
        this.wakeLock = pm.newWakeLock(268435482, "WakeLockTag");
        this.wakeLock.acquire(5000);
        new Handler().postDelayed(new BatteryRunnable(this), 1500);
        this.wakeLock.release();
    }

    /**
     * Id of the most recent face archive. It is set at the start of handleFaceChange and starts
     * out empty.
     */
    String faceId = "";

    /**
     * Saves a full-size image into DataCallback.imageDir, creating the directory if needed,
     * through JsonCallback.saveAsset with the shared client. It then broadcasts the picture name
     * so listeners can reload it.
     */
    private void handleImageChanged(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String name = dataMapItem.getDataMap().getString("name");
        Asset asset = dataMapItem.getDataMap().getAsset("file");
        Log.e("", " ---onDataChanged TRANSFER_MODIFY_PATH----- name=" + name + " ,asset=" + (asset == null));
        String path = DataCallback.imageDir + name;
        if (name == null || !isInsideDir(DataCallback.imageDir, path)) {
            return;
        }
        File nDir = new File(DataCallback.imageDir);
        if (!nDir.exists()) {
            nDir.mkdirs();
        }
        JsonCallback.saveAsset(this.apiClient, path, asset);
        Intent intent = new Intent("com.norratix.sync.detail.image.cn");
        intent.putExtra("picture_name", name);
        sendBroadcast(intent);
    }

    /**
     * Queries external audio longer than 60000 ms, sorted by ascending _id, so the last row holds
     * the highest id. Returns 0 when the cursor is null or empty.
     */
    final int queryLastAudioId() {
        int audioId = 0;
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "album_id", "duration", "_display_name", "title_key", "_data"}, "duration > 60000", null, "_id");
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToLast();
            audioId = cursor.getInt(cursor.getColumnIndex("_id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            Logger.e("MusicListActivity save music name" + title, "NORRATIX");
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return audioId;
    }

    /**
     * Deletes a named file from the thumbnail directory after the same containment check used for
     * writes. A file that does not exist is simply left alone.
     */
    private void handleImageRemoved(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String name = dataMapItem.getDataMap().getString("name");
        if (name == null || !isInsideDir(DataCallback.thumbnailDir, DataCallback.thumbnailDir + name)) {
            return;
        }
        File file = new File(DataCallback.thumbnailDir + name);
        Log.e("", " ---onDataChanged TRANSFER_REMOVE_PATH----- name=" + name + " ,file=" + file.length());
        if (file.exists()) {
            boolean delete = file.delete();
        }
    }

    /**
     * Builds the music list from the watch_music provider. A null result is sent as an empty
     * string with isNull set to true.
     */
    private void handleMusicListRequest(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        Logger.e("musiclist sync music list get the signal", "NORRATIX");
        String mWearMusicUri = "content://cn.norratix.wearaday.wear.provider/watch_music";
        JSONObject musicListJsonCn = MusicListLoader.loadMusicList(this.context, mWearMusicUri);
        if (musicListJsonCn == null) {
            sendMusicSyncList("", true);
        } else {
            String listString = musicListJsonCn.toString();
            sendMusicSyncList(listString, false);
        }
    }

    /**
     * Starts the system uninstall screen for the package named by the peer; the user confirms
     * removal there. Any exception from startActivity is logged and not rethrown.
     */
    private void handleAppDelete(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String packageName = dataMapItem.getDataMap().getString("key_app_manage_delete");
        Logger.e("DownloadAppFragment deletewatch app name" + packageName, "NORRATIX");
        try {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent("android.intent.action.DELETE");
            uninstallIntent.setData(packageURI);
            uninstallIntent.addFlags(268435456);
            this.context.startActivity(uninstallIntent);
        } catch (Exception ex) {
            Logger.e("Delete failed:" + packageName, "NORRATIX");
        }
    }

    private void handleAppManageSync(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String wearId = dataMapItem.getDataMap().getString("uuid");
        Logger.t("DownloadAppFragment").e(" wear WATCH_APP_MANAGE_SYNC uuid:" + wearId, "NORRATIX");
        // The syncing flag keeps a second app-list collection from starting while one is already
        // running.
        if (!this.syncing) {
            new ConnectedNodesCallback(this, this.context).execute();
        }
    }

    /**
     * Saves the face archive for the received id, deletes the files already in that face's
     * directory, extracts the new archive, stores the id under "id" in the "watch" preferences,
     * and broadcasts the change. faceId is assigned before the containment check, so a rejected
     * event still replaces the field.
     */
    final void handleFaceChange(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        faceId = dataMapItem.getDataMap().getString("id");
        Asset asset = dataMapItem.getDataMap().getAsset("file");
        if (!isInsideDir(WatchFiles.getFileDir(), WatchFiles.getFileDir() + WatchFiles.getFaceFileName(faceId))) {
            return;
        }
        saveAsset(WatchFiles.getFileDir() + WatchFiles.getFaceFileName(faceId), asset);
        File directory = new File(WatchFiles.getFaceDir(String.valueOf(faceId)));
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        WatchFiles.extractFace(faceId);
        // The id is persisted only when it is non-empty. commit writes synchronously, so the value
        // is stored before the broadcast goes out.
        if (!TextUtils.isEmpty(faceId)) {
            SharedPreferences sp = getSharedPreferences("watch", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = sp.edit();
            mEditor.putString("id", faceId);
            mEditor.commit();
        }
        Intent intent = new Intent("norratix.face.change.cn");
        sendBroadcast(intent);
    }

    /**
     * Parses the weather JSON from key_store_wear, writes it to weather.json in the WatchFiles
     * data directory, and assigns the parsed model via CityNameClickListener.fromJson. A null or
     * empty string is ignored.
     */
    private void handleWeather(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String jsonString = dataMapItem.getDataMap().getString("key_store_wear");
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject weatherJson = null;
            try {
                weatherJson = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WatchFiles.writeFile(weatherJson.toString().getBytes(), WatchFiles.getDataDir(), "weather.json");
            AppContext.getAppPackageInfo().gyroscope = CityNameClickListener.fromJson(weatherJson);
        }
    }

    /**
     * Parses the notification JSON into a RemoveClickListener2 model, decodes the optional icon
     * bytes, and shows the result. A null or empty JSON string produces no notification.
     */
    private void handleNotification(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String jsonString = dataMapItem.getDataMap().getString("key_store_notification");
        byte[] iconData = dataMapItem.getDataMap().getByteArray("key_store_notification_icon");
        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject notificationJson = null;
            try {
                notificationJson = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RemoveClickListener2 notificationMode = RemoveClickListener2.fromJson(notificationJson);
            showNotification(notificationMode, bytesToBitmap(iconData));
        }
    }

    /**
     * Each event carries one Base64 chunk of a song, together with its byte offset, the full file
     * length, and the total number of chunks. Chunks are written into a ".tmp" copy at their own
     * offsets, so they can arrive in any order. When the recorded count reaches the total, the
     * file gets its real extension and is scanned.
     */
    private void handleMusicFile(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        int musicId = dataMapItem.getDataMap().getInt("key_music_id");
        String nameOrg = dataMapItem.getDataMap().getString("key_music_file_name");
        // The file name arrives URL-encoded and is decoded before it is used in any path.
        String name = URLDecoder.decode(nameOrg);
        String musicName = dataMapItem.getDataMap().getString("key_music_name");
        long pos = dataMapItem.getDataMap().getLong("key_music_file_pos");
        long len = dataMapItem.getDataMap().getLong("key_music_file_length");
        int totalCount = dataMapItem.getDataMap().getInt("key_music_total_count");
        String uuid = dataMapItem.getDataMap().getString("key_music_uuid");
        String content = dataMapItem.getDataMap().getString("key_music_sync");
        // For "song.mp3", format is ".mp3" and targetName becomes "song.tmp".
        String format = name.substring(name.lastIndexOf("."));
        String targetName = name.replace(format, ".tmp");
        // Both the final name and the temporary name are checked, because the temporary file is
        // written now and renamed to the final name later.
        if (!isInsideDir(WatchFiles.getMusicDir(), WatchFiles.getMusicDir() + name)
                || !isInsideDir(WatchFiles.getMusicDir(), WatchFiles.getMusicDir() + targetName)) {
            return;
        }
        String mWearMusicUri = "content://cn.norratix.wearaday.wear.provider/watch_music";
        try {
            // An I/O failure returns before insertMusicPart, so that chunk is not counted toward
            // the total.
            writeBase64ToFile(WatchFiles.getMusicDir() + targetName, content, pos, len);
        } catch (IOException e2) {
            e2.printStackTrace();
            return;
        }
        // The part is recorded under the song id and this chunk's uuid. Both the progress count
        // and the completion check are based on these records.
        UserCenterClickListener.insertMusicPart(this.context, String.valueOf(musicId), uuid, mWearMusicUri);
        notifyMusicProgress(musicName, String.valueOf(musicId), totalCount);
        if (isMusicSynced(String.valueOf(musicId), totalCount)) {
            sendMusicSyncSuccess(musicId, musicName);
            // All parts received: give the temp file its real extension and let the media scanner see it
            String dirPathName = WatchFiles.getMusicDir() + targetName;
            File f = new File(dirPathName);
            String newpathname = dirPathName.replace(".tmp", format);
            File newfile = new File(f.getAbsolutePath().replace(".tmp", format));
            // If a file with the final name already exists, it is kept and the rename is skipped.
            if (!newfile.exists()) {
                f.renameTo(newfile);
            }
            // The scan uses the path built from the string, and MusicScanListener receives the
            // song name and id.
            MediaScannerConnection.scanFile(this, new String[]{newpathname}, null, new MusicScanListener(this, musicName, musicId));
        }
    }

    /**
     * Reads the step and heart-rate tables and sends both in one JSON object, together with the
     * device model. It sends only when at least one list is non-null; putting a null value into a
     * JSONObject leaves that key out.
     */
    private void handleHealthFetch(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String mWearHealthStepUri = "content://cn.norratix.wearaday.wear.provider/wear_health_step";
        String mWearHealthRateUri = "content://cn.norratix.wearaday.wear.provider/wear_health_heart_rate";
        JSONArray listSteps = UserCenterClickListener.getHealthSteps(this.context, mWearHealthStepUri);
        JSONArray listRates = UserCenterClickListener.getHeartRates(this.context, mWearHealthRateUri);
        if (listSteps != null || listRates != null) {
            JSONObject healthInfo = new JSONObject();
            try {
                healthInfo.put("healthsteps", listSteps);
                healthInfo.put("healthrate", listRates);
                healthInfo.put("watchmode", Build.MODEL);
                sendHealthStep(healthInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The peer sends back the _id values of step records it has stored. Each one is deleted
     * locally, so the next fetch does not return it again. A malformed entry stops the loop, and
     * records deleted before it stay deleted.
     */
    private void handlePostStep(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String postStepJsonId = dataMapItem.getDataMap().getString("key_health_post_step_cn");
        if (postStepJsonId != null) {
            try {
                JSONArray postStepIdArray = new JSONArray(postStepJsonId);
                if (postStepIdArray != null) {
                    for (int i = 0; i < postStepIdArray.length(); i++) {
                        JSONObject json = postStepIdArray.getJSONObject(i);
                        int id = json.getInt("_id");
                        String mWearStepUri = "content://cn.norratix.wearaday.wear.provider/wear_health_step";
                        UserCenterClickListener.deleteRecord(this.context, id, mWearStepUri);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same acknowledgement flow as handlePostStep, applied to the heart-rate table.
     */
    private void handlePostRate(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        String postRateJsonId = dataMapItem.getDataMap().getString("key_health_post_rate_cn");
        if (postRateJsonId != null) {
            try {
                JSONArray postRateIdArray = new JSONArray(postRateJsonId);
                if (postRateIdArray != null) {
                    for (int i = 0; i < postRateIdArray.length(); i++) {
                        JSONObject json = postRateIdArray.getJSONObject(i);
                        int id = json.getInt("_id");
                        String mWearRateUri = "content://cn.norratix.wearaday.wear.provider/wear_health_heart_rate";
                        UserCenterClickListener.deleteRecord(this.context, id, mWearRateUri);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores six health settings. A key missing from the item falls back to its default: offset
     * 60, record time 15, step offset 10, and 0 for the three states. A health state of 0
     * broadcasts the start action; any other value broadcasts the stop action.
     */
    private void handleHealthSettings(DataEvent event) {
        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
        int heartRateOffsetValue = dataMapItem.getDataMap().getInt("key_health_setting_heart_rate_offset_cn", 60);
        int heartRateRecordTime = dataMapItem.getDataMap().getInt("key_health_setting_heart_rate_record_cn", 15);
        int healthStoreStepOffset = dataMapItem.getDataMap().getInt("key_health_setting_step_offset_cn", 10);
        int healthState = dataMapItem.getDataMap().getInt("key_health_setting_state_cn", 0);
        int healthStepState = dataMapItem.getDataMap().getInt("key_health_setting_step_state_cn", 0);
        int healthRateState = dataMapItem.getDataMap().getInt("key_health_setting_rate_state_cn", 0);
        UserCenterClickListener.setHeartRateOffset(this.context, heartRateOffsetValue);
        UserCenterClickListener.setHeartRateRecordTime(this.context, heartRateRecordTime);
        UserCenterClickListener.setStepOffset(this.context, healthStoreStepOffset);
        UserCenterClickListener.setHealthState(this.context, healthState);
        UserCenterClickListener.setStepState(this.context, healthStepState);
        UserCenterClickListener.setRateState(this.context, healthRateState);
        Logger.e("mySensorService getHealth setting heartRateOffset:" + heartRateOffsetValue + "heartRateRecordTime:" + heartRateRecordTime + "healthStoreStepOffset:" + healthStoreStepOffset + "healthState:" + healthState, "NORRATIX");
        if (healthState == 0) {
            Intent startHealthIntent = new Intent();
            startHealthIntent.setAction("cn.norratix.store.start.health");
            this.context.sendBroadcast(startHealthIntent);
            return;
        }
        Intent stopHealthIntent = new Intent();
        stopHealthIntent.setAction("cn.norratix.store.stop.health");
        this.context.sendBroadcast(stopHealthIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Handlers use this field rather than this, so it must be set before the first event is
        // processed.
        this.context = this;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        Logger.e("-------MusicListActivity---------onDataChanged", "NORRATIX");
        connectClient();
        UserCenterClickListener.init(StepBubbleService.this);
        List<DataEvent> events = FreezableUtils.freezeIterable(dataEventBuffer);
        dataEventBuffer.close();
        // blockingConnect runs only when the client is not already connected. If it fails, every
        // event in this batch is dropped after a single log line.
        if (apiClient.isConnected() || this.apiClient.blockingConnect(30, TimeUnit.SECONDS).isSuccess()) {
            for (DataEvent event : events) {
                Logger.e("-----MusicListActivity-----------onDataChanged type=" + event.getType() + " path=" + event.getDataItem().getUri().getPath(), "NORRATIX");
                // Only events of type 1 are handled; every other type is skipped.
                if (event.getType() == 1) {
                    String path = event.getDataItem().getUri().getPath();
                    // /acm_cn carries a command string in key_store_wear. Most commands are exact
                    // matches; anything ending in "battery_open" triggers the wake-lock path.
                    // Unknown or empty messages are ignored.
                    if (path.equals("/acm_cn")) {
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                        String message = dataMapItem.getDataMap().getString("key_store_wear");
                        if (message == null || "".equals(message)) {
                            continue;
                        }
                        if ("step_close".equals(message)) {
                            stepEnabled = false;
                            continue;
                        }
                        if ("step_open".equals(message)) {
                            stepEnabled = true;
                            continue;
                        }
                        if ("sys_open".equals(message)) {
                            continue;
                        }
                        if ("weather_open".equals(message)) {
                            continue;
                        }
                        if ("weather_close".equals(message)) {
                            continue;
                        }
                        if (message.endsWith("battery_open")) {
                            acquireWakeLock();
                            continue;
                        }
                    } else {
                        if ("/weather_cn".equals(path)) {
                            handleWeather(event);
                        } else if ("/notification_cn".equals(path)) {
                            handleNotification(event);
                        } else if ("/face_cn".equals(path)) {
                            // Face events are handed to DelayedStartRunnable on the shared
                            // AsyncTask thread pool, so this loop continues without waiting for
                            // them.
                            new DelayedStartRunnable(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, event);
                        } else if ("/music_cn".equals(path)) {
                            Logger.e("MusicListActivity music is syncing..", "NORRATIX");
                            handleMusicFile(event);
                        } else if (TextUtils.equals("/launcher_cn", path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            int launStoreMode = dataMapItem.getDataMap().getInt("key_launcher_mode");
                            UserCenterClickListener.setLauncherMode(this, launStoreMode);
                        } else if (TextUtils.equals("/launcher_show_cn", path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            int launLaunStoreMode = dataMapItem.getDataMap().getInt("key_launcher_show_mode");
                            UserCenterClickListener.setLauncherShowMode(this, launLaunStoreMode);
                        } else if ("/norratix_cn/setting".equals(path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            // The setting value is read from the key "/init". It is saved only
                            // when non-empty.
                            String key = dataMapItem.getDataMap().getString("/init");
                            if (key != null && !key.equals("")) {
                                UserCenterClickListener.saveInitSetting(key);
                            }
                        } else if (TextUtils.equals("/launcher_enable_cn", path)) {
                            try {
                                DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                                boolean flag = dataMapItem.getDataMap().getBoolean("key_launcher_enable");
                                // The current launcher state is saved before the enabled and
                                // disabled flags change. Any exception in this block is swallowed.
                                UserCenterClickListener.saveLauncherState(this, UserCenterClickListener.getLauncherState(this));
                                UserCenterClickListener.setLauncherEnabled(flag);
                                UserCenterClickListener.setLauncherDisabled(this, !flag);
                            } catch (Exception e) {
                            }
                        } else if (TextUtils.equals("/clear_cache_cn", path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            // Cache cleaning runs on the shared thread pool. The DataMapItem is
                            // built but not read.
                            new CacheCleaner(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else if (TextUtils.equals("/screen_on_mode", path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            // A value of -1 shows the always-on toast and stores -1. A value of 0
                            // shows the always-off toast, disables screen-on, and stores 0. Any
                            // other value shows the seconds in a toast and stores it minus 5 (for
                            // example 30 is stored as 25). Every case then broadcasts
                            // screenModeChanged.
                            int screenMode = dataMapItem.getDataMap().getInt("screen_on_time_out");
                            UserCenterClickListener.setScreenOnEnabled(this, true);
                            if (screenMode == -1) {
                                Toast toast = Toast.makeText(this.context, getResources().getString(R.string.screenmode_alwayon_toast), Toast.LENGTH_LONG);
                                toast.show();
                            } else if (screenMode == 0) {
                                Toast toast = Toast.makeText(this.context, getResources().getString(R.string.screenmode_alwaysoff_toast), Toast.LENGTH_LONG);
                                toast.show();
                                UserCenterClickListener.setScreenOnEnabled(this, false);
                                int screenOnMode = screenMode;
                                UserCenterClickListener.setScreenTimeout(this, screenOnMode);
                            } else {
                                Toast toast = Toast.makeText(this.context, getResources().getString(R.string.screenmode_toast) + screenMode + "s", Toast.LENGTH_LONG);
                                toast.show();
                                screenMode -= 5;
                            }
                            UserCenterClickListener.setScreenTimeout(this, screenMode);
                            Intent intent = new Intent("com.norratix.store.screenModeChanged");
                            this.context.sendBroadcast(intent);
                        } else if (TextUtils.equals("/app_manage_cn", path)) {
                            handleAppDelete(event);
                        } else if (TextUtils.equals("/norratix/battery_cn", path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            final int battery = dataMapItem.getDataMap().getInt("battery");
                            AppContext.getAppPackageInfo().setOrientationMode(battery);
                        } else if (TextUtils.equals("/app_manage_sync_cn", path)) {
                            handleAppManageSync(event);
                        } else if (TextUtils.equals("/norratix/unread/call", path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            final int call = dataMapItem.getDataMap().getInt("unreadCall");
                            AppContext.getAppPackageInfo().setDisplayMode(call);
                        } else if (TextUtils.equals("/norratix/unread/sms", path)) {
                            DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                            final int sms = dataMapItem.getDataMap().getInt("unreadSms");
                            AppContext.getAppPackageInfo().setUnreadSms(sms);
                        } else if (TextUtils.equals("/music_sync_list_wear_path_cn", path)) {
                            Logger.e("MusicListActivity collateSyncMusicList wear get", "NORRATIX");
                            handleMusicListRequest(event);
                        } else if (TextUtils.equals("/app_manage_sync_cn", path)) {
                            handleAppManageSync(event);
                        } else if (path.equals("/img_cn")) {
                            handleImageChanged(event);
                        } else if (path.equals("/rmv_img_cn")) {
                            handleImageRemoved(event);
                        } else if (path.equals("/thumbnail_img_cn")) {
                            handleThumbnail(event);
                        } else if (path.equals("/health_fetch_path_cn")) {
                            handleHealthFetch(event);
                        } else if (path.equals("/health_post_step_path_cn")) {
                            handlePostStep(event);
                        } else if (path.equals("/health_post_rate_path_cn")) {
                            handlePostRate(event);
                        } else if (path.equals("/health_setting_config_path_cn")) {
                            handleHealthSettings(event);
                        }
                    }
                }
            }
            return;
        }
        // Reached only when the blocking connect fails; the events of this batch are not retried.
        Logger.e("-------MusicListActivity-------Service failed to connect to GoogleApiClient.", "NORRATIX");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Stops the service when memory is low. stepEnabled and faceId are lost along with the
        // instance.
        stopSelf();
    }

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * An empty array gives null, and so does data BitmapFactory cannot decode. showNotification
     * then falls back to its default icon.
     */
    public Bitmap bytesToBitmap(byte[] imgByte) {
        Bitmap bitmap = null;
        if (imgByte.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        }
        return bitmap;
    }

    /**
     * A BitmapDrawable returns its own bitmap. A NinePatchDrawable is drawn onto a new bitmap at
     * its intrinsic size, using RGB_565 only when its opacity is -1. Any other drawable type gives
     * null.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Replaces the file at filePathName with the asset's bytes. Any old file is deleted first,
     * then the call blocks on getFdForAsset and copies the stream in 1 KB reads. A copy error is
     * printed and leaves a partial file. An error while closing is rethrown as a RuntimeException.
     */
    public void saveAsset(String filePathName, Asset asset) {
        if (asset == null) {
            throw new IllegalArgumentException("Asset must be non-null");
        }
        File f = new File(filePathName);
        if (f.exists()) {
            f.delete();
        }
        DataApi.GetFdForAssetResult result = Wearable.DataApi.getFdForAsset(apiClient, asset).await();
        if (result != null) {
            InputStream assetInputStream = result.getInputStream();
            if (assetInputStream == null) {
                return;
            }
            WatchFiles.prepareFile(filePathName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filePathName);
                byte[] buff = new byte[1024];
                int len;
                while ((len = assetInputStream.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                        assetInputStream.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
        }
    }

    /**
     * Writes one decoded chunk at its byte offset. The first chunk creates the file by writing a
     * single byte near fileLen. Each call then maps the region [offset, offset + decoded length)
     * read-write and copies the bytes into it; for example, 3000 bytes at offset 4096 cover bytes
     * 4096 to 7095. A READ_WRITE mapping past the current end grows the file.
     */
    public void writeBase64ToFile(String filePathName, String asset, long offset, long fileLen) throws IOException {
        if (asset == null) {
            throw new IllegalArgumentException("Asset must be non-null");
        }
        File f = new File(filePathName);
        // Flag 0 is the default Base64 alphabet with padding. Malformed input throws
        // IllegalArgumentException.
        byte[] decodedByte = Base64.decode(asset, 0);
        WatchFiles.prepareFile(filePathName);
        // Pre-size a new file so the chunk can be mapped at its offset
        if (!f.exists()) {
            FileOutputStream fileOutputStream = null;
            FileChannel fileChannel = null;
            try {
                fileOutputStream = new FileOutputStream(f);
                fileChannel = fileOutputStream.getChannel();
                ByteBuffer byteBuffer = ByteBuffer.allocate(1);
                fileChannel.write(byteBuffer, fileLen - 1 - 1);
            } finally {
                try {
                    if (fileChannel != null) {
                        fileChannel.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        int fileLenlocal = decodedByte.length;
        RandomAccessFile raf = new RandomAccessFile(filePathName, "rw");
        FileChannel fc = raf.getChannel();
        MappedByteBuffer out = fc.map(FileChannel.MapMode.READ_WRITE, offset, fileLenlocal);
        byte[] dst = new byte[fileLenlocal];
        for (int i = 0; i < fileLenlocal; i++) {
            out.put(i, decodedByte[i]);
        }
        // force flushes the mapped bytes to storage before the channel and file are closed.
        out.force();
        out.clear();
        fc.close();
        raf.close();
    }

    /**
     * Canonicalizes both paths, which resolves ".." and symbolic links, then requires the target
     * to start with the base plus a trailing separator. For example, with base "/data/music", the
     * path "/data/music2/a" is rejected, and so is "/data/music" itself. A null base is treated as
     * the current directory. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String filePathName) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(filePathName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value of 100 has no effect on
     * the output.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }
}
