/*
 * Hands data items to the phone's watch listener through WatchHost.fromWatch and checks the
 * effect. That effect is either a change on the phone (system settings, audio, Wi-Fi, shared
 * preferences, the music sync table, started activities, broadcasts) or a reply read back per path
 * with StandInWatch.getLastSent. Before every test StandInServer is started and a sticky battery
 * of 37 out of 50 is posted, so every status reply carries 74. Work the service finishes later,
 * the health upload and the list replacement, is awaited with waitUntil; everything else is
 * asserted straight after the call. lastBroadcast and rows turn recorded broadcasts and table rows
 * into plain values for the asserts.
 */
package cn.norratix.wearaday.service;

import static cn.norratix.wearaday.TestSupport.waitUntil;
import static cn.norratix.wearaday.service.WatchHost.fromWatch;
import static cn.norratix.wearaday.service.WatchHost.map;
import static cn.norratix.wearaday.service.WatchHost.settingRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.model.AppManageInfo;
import cn.norratix.wearaday.ui.MusicListActivity;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Items the stand-in watch puts reach WatchService (the app's WearableListenerService). */
@RunWith(RobolectricTestRunner.class)
public class WatchServiceTest {
    /**
     * The music sync table; rows() reads it, one test seeds it directly, and the music items from
     * the watch are seen changing it.
     */
    private static final Uri MUSIC_SYNC = Uri.parse("content://cn.norratix.wearaday.provider/music_sync");
    private Application app;

    @Before
    public void setUp() {
        // Started before every test because the health items are posted to the server before the
        // watch is told which rows went.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Level 37 on a scale of 50, so any battery percentage the service reports is 37 × 100 /
        // 50 = 74.
        WatchHost.stickyBattery(37, 50);
    }

    @Test
    public void aStatusRequestFromTheWatchIsAnsweredWithThePhonesStatus() throws Exception {
        // Brightness 90 and music volume 6 are set to known values so the reply can be matched
        // against them rather than against defaults.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 90);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // An /init request with an empty value asks for status; the reply goes out on the same
        // path, with the status JSON under the key /init.
        fromWatch("/norratix_cn/setting", settingRequest("/init", ""));
        DataMap sent = StandInWatch.getLastSent("/norratix_cn/setting");
        JSONObject status = new JSONObject(sent.getString("/init"));
        // The 74 traced from setUp's sticky battery of 37 out of 50.
        assertEquals(74, status.getInt("battery"));
        assertEquals(90, status.getInt("brightness"));
        assertEquals(6, status.getInt("volume"));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, status.getInt("ringer_mode"));
        // Only the presence of the two Wi-Fi fields is asserted, not their values.
        assertTrue(status.has("wifi") && status.has("wifi_ap"));
    }

    @Test
    public void theWatchSetsBrightnessVolumeRingerAndWifi() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Each setting travels as its own request with a string value, even for numbers and
        // booleans, and is applied before the next is sent.
        fromWatch("/norratix_cn/setting", settingRequest("/brightness", "120"));
        fromWatch("/norratix_cn/setting", settingRequest("/media_volume", "5"));
        fromWatch("/norratix_cn/setting", settingRequest("/voice_mode", "0"));
        fromWatch("/norratix_cn/setting", settingRequest("/wifi", "false"));
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        // Setting brightness from the watch also leaves automatic brightness off, stored as mode
        // 0.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "screen_brightness_mode"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A voice_mode of 0 ends in silent mode, not normal.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // Wi-Fi was switched on at the start, so this shows "false" turned it off rather than
        // leaving a default.
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    @Test
    public void aSoundThatCannotPlayLeavesTheMusicVolumeAsItWas() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // No notification sound is set up here, so MediaPlayer.create gives null.
        fromWatch("/norratix_cn/setting", settingRequest("/play_sound", ""));
        // Still 6: with no player the music stream is left as the test set it.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void healthDataFromTheWatchIsPostedThenTheWatchIsToldWhichRowsWent() throws Exception {
        // Steps and heart rates come as one JSON string, each row with the watch's own _id, so the
        // replies can name the rows that were handled.
        fromWatch("/sensor_path_cn", map("key_health_step_cn",
                "{\"healthsteps\":[{\"_id\":3,\"steps\":120}],\"healthrate\":[{\"_id\":8,\"rate\":61}],\"watchmode\":\"W1\"}"));
        // The two replies only come after the upload is done, so the test polls until both paths
        // have been sent.
        waitUntil(() -> StandInWatch.getLastSent("/health_post_step_path_cn") != null
                && StandInWatch.getLastSent("/health_post_rate_path_cn") != null);
        DataMap steps = StandInWatch.getLastSent("/health_post_step_path_cn");
        // Step row 3 and rate row 8 are echoed back by _id, each on its own path, and the step
        // reply also carries a positive time.
        assertEquals(3, new JSONArray(steps.getString("key_health_post_step_cn")).getJSONObject(0).getInt("_id"));
        assertTrue(steps.getLong("time") > 0);
        DataMap rates = StandInWatch.getLastSent("/health_post_rate_path_cn");
        assertEquals(8, new JSONArray(rates.getString("key_health_post_rate_cn")).getJSONObject(0).getInt("_id"));
    }

    @Test
    public void aFaceChangeOnTheWatchIsAcknowledgedAndTheWeatherRefreshed() throws Exception {
        // The weather flag is set true first so its clearing can be seen.
        app.getSharedPreferences("weather_data", Context.MODE_PRIVATE).edit().putBoolean("weather", true).commit();
        fromWatch("/norratix_cn/watch", map("faceId", "12"));
        // The face change is echoed as a broadcast carrying the same faceId string.
        Intent ack = lastBroadcast("com.action.face.receiver.cn");
        assertEquals("12", ack.getStringExtra("faceId"));
        // A location-change broadcast is what the weather refresh is checked by here.
        assertNotNull(lastBroadcast("com.action.location.change"));
        // The new face id is stored, and the weather flag is reset to false.
        assertEquals("12", app.getSharedPreferences("sync_watch_id", Context.MODE_PRIVATE).getString("watchId", null));
        assertFalse(app.getSharedPreferences("weather_data", Context.MODE_PRIVATE).getBoolean("weather", true));

        // the default face is acknowledged but not stored
        fromWatch("/norratix_cn/watch", map("faceId", "10000001"));
        assertEquals("10000001", lastBroadcast("com.action.face.receiver.cn").getStringExtra("faceId"));
        // Still "12": the default face 10000001 did not overwrite the stored id.
        assertEquals("12", app.getSharedPreferences("sync_watch_id", Context.MODE_PRIVATE).getString("watchId", null));
    }

    @Test
    public void musicSyncedOrDeletedOnTheWatchIsKeptInTheSyncTable() throws Exception {
        // Sync success adds one row, id 7 with title Song, which rows() gives as "7:Song", and
        // sends a music refresh broadcast.
        fromWatch("/music_sync_success_path_cn", map("key_music_id", 7, "key_music_name", "Song"));
        assertEquals("7:Song", rows());
        assertNotNull(lastBroadcast("com.action.sync.musicrefresh"));
        // Deletion goes by id alone, and removing row 7 empties the table.
        fromWatch("/music_deleted_path_cn", map("music_deleted_id", 7));
        assertEquals("", rows());
    }

    @Test
    public void theWatchesMusicListReplacesTheSyncTable() throws Exception {
        // Seeds rows 1 and 2, titled t1 and t2, before the watch sends its list.
        for (int id : new int[] {1, 2}) {
            ContentValues values = new ContentValues();
            values.put("musicid", id);
            values.put("title", "t" + id);
            app.getContentResolver().insert(MUSIC_SYNC, values);
        }
        // The watch lists ids 1 and 3 as strings. Row 1 keeps its title, row 2 goes and row 3 is
        // added without a title, so rows() gives "1:t1,3:".
        fromWatch("/music_sync_list_mobile_path_cn", map("key_music_sync_list_mobile_cn", "{\"musicList\":[\"1\",\"3\"]}",
                "key_music_sync_list_mobile_is_null_cn", false));
        // The replacement finishes later, so the test polls for the expected rows.
        waitUntil(() -> rows().equals("1:t1,3:"));
        // With is_null true and no list at all, the whole table is cleared.
        fromWatch("/music_sync_list_mobile_path_cn", map("key_music_sync_list_mobile_is_null_cn", true));
        assertEquals("", rows());
    }

    @Test
    public void theWatchOpensTheMusicListOnThePhoneOnce() throws Exception {
        // Both boot flags are set false so this run starts from neither screen counted as booted.
        AppData.getInstance().isBootMainActivity = false;
        AppData.getInstance().isBootMusicActivity = false;
        fromWatch("/music_sync_open_mobile_app_cn", map("key_music_open_mobile_app", "1"));
        // the most recent first: the music list over the main screen
        assertEquals(MusicListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The main screen was started first, under the music list.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        fromWatch("/music_sync_open_mobile_app_cn", map("key_music_open_mobile_app", "2"));
        // A second request, with value 2, starts nothing more.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theWatchReportsItsBatteryAndItsApps() throws Exception {
        // The watch's battery report of 55 is kept as AppContext's threshold.
        fromWatch("/norratix/battery_wear_cn", map("battery", 55));
        assertEquals(55, AppContext.getInstance().getThreshold());

        // Cleared so the size checks count only the entries this test adds.
        AppData.getInstance().manageList.clear();
        String app1 = "{\"packageName\":\"example.watch.app1\",\"label\":\"Stopwatch\",\"isWearLaunchable\":false}";
        // The first report adds one entry, labelled Stopwatch, and sends the appmanagesync
        // broadcast.
        fromWatch("/app_manage_wear_sync_cn", map("key_app_manage_info_cn", app1));
        assertNotNull(lastBroadcast("cn.norratix.store.appmanagesync"));
        List<AppManageInfo> list = AppData.getInstance().manageList;
        assertEquals(1, list.size());
        assertEquals("Stopwatch", list.get(0).getLabel());
        // the same app again is only marked launchable on the watch
        fromWatch("/app_manage_wear_sync_cn", map("key_app_manage_info_cn", app1, "uuid", "2"));
        // Still one entry: the same package name updates the entry already there instead of adding
        // a second.
        assertEquals(1, list.size());
        assertTrue(list.get(0).isWearLaunchable());
    }

    /**
     * Goes through every broadcast sent so far and keeps the last match, so a repeated action
     * gives the newest intent; gives null when none matched.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    /**
     * Lists the table ordered by musicid as "id:title" joined by commas, with a null title written
     * as empty; an empty table gives "".
     */
    private String rows() {
        List<String> rows = new ArrayList<String>();
        Cursor cursor = app.getContentResolver().query(MUSIC_SYNC, null, null, null, "musicid");
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            rows.add(cursor.getInt(cursor.getColumnIndex("musicid")) + ":" + (title == null ? "" : title));
        }
        cursor.close();
        return String.join(",", rows);
    }
}
