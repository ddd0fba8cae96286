/*
 * Reconciles the music ids stored in the local content provider with a JSON list received for
 * sync, on a background thread. It reads the musicid column of every stored row and parses the
 * "musicList" array from the JSON. If the provider held no rows, every incoming id is added;
 * otherwise both lists go to the service's syncMusicLists for comparison. A null JSON string
 * instead clears all synced music and skips the query.
 */
package cn.norratix.wearaday.service;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteMusicTask extends  AsyncTask<Void, Void, Void>{
    final WatchService service;
    private String musicJson;

    public DeleteMusicTask(WatchService service, String musicJson) {
        this.service = service;
        this.musicJson= musicJson;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return syncMusicList(params);
    }

    protected Void syncMusicList(Void... params) {
        if (musicJson == null) {
            service.clearAllSyncMusic();
            return null;
        }
        List<String> localInfos = new ArrayList<String>();
        List<String> newInfos = new ArrayList<String>();
        newInfos.clear();
        ContentResolver resolver = service.context.getContentResolver();
        Boolean isEmptyOnDevice = false;
        Cursor cursor = resolver.query(Uri.parse("content://cn.norratix.wearaday.provider/music_sync"), null, null,
                null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                localInfos.add(cursor.getString(cursor
                        .getColumnIndex("musicid")));

            } while (cursor.moveToNext());
        } else {
            // A null cursor or one with no rows marks the device as empty; localInfos is not read
            // on that path.
            isEmptyOnDevice = true;
            localInfos = null;
        }
        if (cursor != null) {
            cursor.close();
        }

        try {
            JSONObject resultJsonObject = new JSONObject(musicJson);
            JSONArray musicList = resultJsonObject.getJSONArray("musicList");
            for (int i = 0; i < musicList.length(); i++) {
                newInfos.add(musicList.getString(i));
            }
        } catch (JSONException e) {
            // Bad JSON leaves newInfos with any ids parsed before the error, and the task carries
            // on with that partial list.
            e.printStackTrace();
        }

        if (isEmptyOnDevice) {
            for (int i = 0; i < newInfos.size(); i++) {
                // Each id must parse as an int, so "42" becomes 42; a non-numeric entry throws
                // NumberFormatException and ends the task.
                service.addSyncedMusic(Integer.parseInt(newInfos.get(i)), "");
            }
        } else {
            service.syncMusicLists(localInfos, newInfos);
        }

        return null;
    }
}
