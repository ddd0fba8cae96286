/*
 * Sends one music file to the wearable in chunks through the Wearable DataApi. It reads the file
 * with ChunkReader, Base64-encodes each chunk and puts it with the song's metadata under one data
 * path. Before sending each following chunk it waits for the previous put's callback to set ready.
 * Progress goes through the activity handler: code 4 opens the sync dialog and code 2 closes it.
 * MusicSyncReceiver starts it with the path from a broadcast.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.utils.Chunk;
import cn.norratix.wearaday.utils.ChunkReader;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

public class MusicSingleUploadTask extends AsyncTask<String, Integer, String> {

  final MusicListActivity activity;

  String path = null;

  int musicId = 0;

  int sentChunks = 0;

  /**
   * Flow-control flag shared with MusicSingleUploadCallback: the loop clears it before each put,
   * and the callback sets it when that put's result arrives.
   */
  Boolean ready = false;

  public MusicSingleUploadTask(MusicListActivity activity, String path) {
    this.activity = activity;
    this.path = path;
  }

  @Override
  protected String doInBackground(String... params) {

    // A null or empty path only closes the sync dialog and returns null.
    if (TextUtils.isEmpty(path)) {
      activity.handler.sendEmptyMessage(2);
      return null;
    } else {
      AppInfo musicObject = MusicListActivity.makeMusicItem(activity, path);
      // When the API client is not connected, nothing is sent and the task returns an empty
      // string.
      if (activity.apiClient.isConnected()) {
        PutDataMapRequest dataMap = PutDataMapRequest.create("/music_cn");
        // The file name is the last path segment, so /sdcard/Music/a.mp3 gives a.mp3.
        String temps[] = path.split("/");
        String fileName = temps[temps.length - 1];
        Logger.e("MusicListActivity send music fileName:" + fileName, "DEMOCORP");
        musicId = musicObject.getId();
        activity.currentName = musicObject.getName();
        activity.handler.sendEmptyMessage(4);
        try {
          ChunkReader reader = new ChunkReader(path, 0);
          long index = 0;
          long totalSize = reader.fileLength();
          long splitSize = activity.chunkSize;
          byte[] musicData = new byte[(int) splitSize];
          // The chunk count rounds up: 250 bytes with a chunk size of 100 gives 2 full chunks plus
          // 1 partial chunk, so 3.
          int total = (int) (totalSize % splitSize == 0 ? totalSize / splitSize : totalSize / splitSize + 1);
          sentChunks = 0;
          // Starts true so the first chunk goes out without waiting for a callback.
          ready = true;
          // One random UUID is shared by every chunk of this transfer.
          String uuid = UUID.randomUUID().toString();
          while (index < totalSize) {
            // Polls every millisecond until the previous put's callback fires, so at most one
            // chunk is in flight.
            if (!ready) {
              Thread.sleep(1);
            } else {
              // Cleared before the put so that the callback, not this thread, sets it again.
              ready = false;
              Chunk c = reader.readChunk(index);
              long size = c.size;
              musicData = c.data;
              String syncStme = Base64.encodeToString(musicData, 0);
              // Every chunk carries the full metadata plus its byte offset, and all chunks are put
              // under the same /music_cn path.
              dataMap.getDataMap().putInt("key_music_id", musicObject.getId());
              dataMap.getDataMap().putString("key_music_file_name", URLEncoder.encode(fileName));
              dataMap.getDataMap().putString("key_music_name", musicObject.getName());
              dataMap.getDataMap().putLong("key_music_file_pos", index);
              dataMap.getDataMap().putLong("key_music_file_length", totalSize);
              dataMap.getDataMap().putString("key_music_uuid", uuid);
              dataMap.getDataMap().putInt("key_music_total_count", total);
              dataMap.getDataMap().putString("key_music_sync", syncStme);
              PutDataRequest request = dataMap.asPutDataRequest();
              Logger.e("MusicListActivity music is syncing..", "DEMOCORP");
              PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(activity.apiClient, request);
              pendingResult.setResultCallback(new MusicSingleUploadCallback(this));
              // Advances by the bytes actually read, so a short final chunk brings the offset to
              // totalSize and ends the loop.
              index = index + size;
            }
          }
        } catch (IOException e) {
          // Read or sleep failures are printed, and the task still returns an empty string.
          e.printStackTrace();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      return "";
    }
  }
}
