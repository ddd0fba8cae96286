/*
 * Uploads every song in the activity's music list to the wearable, one file after another, as
 * Base64 chunks through the Wearable DataApi. For each song it reads the file with ChunkReader and
 * puts one data item per chunk with the song's metadata. Before sending each following chunk it
 * waits for MusicUploadCallback to set done. For each song it sends handler code 4, which opens
 * the sync dialog titled with currentName. MusicListItemClickListener starts it after filling
 * musicList with the checked items.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.util.Base64;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.utils.Chunk;
import cn.norratix.wearaday.utils.ChunkReader;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

public class MusicUploadTask extends AsyncTask<String, Integer, String> {

  final MusicListActivity activity;
  /**
   * Path of the song currently being sent, replaced on each pass of the loop.
   */
  String path = null;
  int index = 0;
  /**
   * Flow-control flag that the loop clears before each put and MusicUploadCallback sets once that
   * put's result arrives.
   */
  Boolean done = false;
  Asset asset = null;
  int chunkIndex = 0;

  public MusicUploadTask(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(String... paths) {
    // A null or empty list only closes the sync dialog and returns null.
    if (activity.musicList == null || activity.musicList.size() == 0) {
      activity.handler.sendEmptyMessage(2);
      return null;
    } else {
      if (activity.apiClient.isConnected()) {
        int musicCount = activity.musicList.size();
        for (int i = 0; i < musicCount; i++) {
          activity.handler.sendEmptyMessage(4);
          AppInfo musicObject = activity.musicList.get(i);
          activity.currentName = musicObject.getName();
          // The file to send is read from each song's icon path field.
          path = musicObject.getIconPath();
          PutDataMapRequest dataMap = PutDataMapRequest.create("/music_cn");
          String temps[] = path.split("/");
          String fileName = temps[temps.length - 1];
          File originFile = new File(path);
          // A missing file closes the dialog and ends the whole task, so songs after it in the
          // list are not sent.
          if (!originFile.exists()) {
            activity.handler.sendEmptyMessage(2);
            return null;
          }
          try {
            ChunkReader reader = new ChunkReader(path, 0);
            long index = 0;
            long totalSize = reader.fileLength();
            long splitSize = activity.chunkSize;
            byte[] musicData = new byte[(int) splitSize];
            // For example, 1,000 bytes with a chunk size of 300 gives 3 full chunks and a 100-byte
            // rest, so total is 4.
            int total = (int) (totalSize % splitSize == 0 ? totalSize / splitSize : totalSize / splitSize + 1);
            // Set true first so each song's first chunk is sent without waiting.
            done = true;
            chunkIndex = 0;
            // One UUID per song, shared by all of that song's chunks.
            String uuid = UUID.randomUUID().toString();
            while (index < totalSize) {
              // Sleeps 1 ms at a time until the previous put's callback arrives, so only one chunk
              // is in flight.
              if (!done) {
                Thread.sleep(1);
              } else {
                done = false;
                Chunk c = reader.readChunk(index);
                long size = c.size;
                musicData = c.data;
                String syncStme = Base64.encodeToString(musicData, 0);
                dataMap.getDataMap().putInt("key_music_id", musicObject.getId());
                dataMap.getDataMap().putString("key_music_file_name", URLEncoder.encode(fileName));
                dataMap.getDataMap().putString("key_music_name", musicObject.getName());
                // Each put carries the chunk's byte offset along with the file length, UUID and
                // total count, all under the same /music_cn path.
                dataMap.getDataMap().putLong("key_music_file_pos", index);
                dataMap.getDataMap().putLong("key_music_file_length", totalSize);
                dataMap.getDataMap().putString("key_music_uuid", uuid);
                dataMap.getDataMap().putInt("key_music_total_count", total);
                dataMap.getDataMap().putString("key_music_sync", syncStme);
                PutDataRequest request = dataMap.asPutDataRequest();
                PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(activity.apiClient, request);
                pendingResult.setResultCallback(new MusicUploadCallback(this));
                // Advances by the bytes actually read; the loop stops once the offset reaches the
                // file length.
                index = index + size;
              }
            }
          } catch (IOException e) {
            // An I/O or interrupt error on one song is printed, and the loop goes on to the next
            // song.
            e.printStackTrace();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

    }
    return "";
  }

}
