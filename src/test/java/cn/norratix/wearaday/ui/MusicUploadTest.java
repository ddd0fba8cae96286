/*
 * Writes a 150000-byte random file into app storage and registers it as a media row, then opens
 * MusicListActivity. Opening the screen must send one track-list request to the watch. The track
 * is flagged and sent from the More popup. The test collects the chunk maps sent on "/music_cn",
 * checks the fields each one repeats, and joins their decoded payloads back into the original
 * bytes.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.AppInfo;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music list asks the watch for its tracks; the checked ones go to it in 64 KiB chunks on "/music_cn". */
@RunWith(RobolectricTestRunner.class)
public class MusicUploadTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void aCheckedTrackArrivesAtTheWatchInChunksThatRejoinTheFile() throws Exception {
        // Seed 3 gives the same bytes on every run. 150000 bytes in 65536-byte chunks makes 3
        // chunks: 65536, 65536 and 18928.
        byte[] bytes = new byte[150000];
        new Random(3).nextBytes(bytes);
        // The file name holds a space, and the chunks carry that name as "my+song.mp3".
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "my song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(bytes);
        }
        // The media row gives id 42, the file path, a duration of 180000 and the title "Song". The
        // id and title come back as key_music_id and key_music_name.
        TestSupport.mediaRow("_id", 42, "_data", song.getPath(), "duration", 180000, "title", "Song");
        int before = StandInWatch.getSent("/music_sync_list_wear_path_cn").size();
        final MusicListActivity screen = TestSupport.start(MusicListActivity.class);
        // Opened, the screen asks the watch for the tracks it has.
        assertEquals(before + 1, StandInWatch.getSent("/music_sync_list_wear_path_cn").size());
        // The request carries a "time" value above zero.
        assertTrue(StandInWatch.getLastSent("/music_sync_list_wear_path_cn").getLong("time") > 0);
        waitUntil(() -> screen.musicItems.size() == 1);
        ((AppInfo) screen.musicItems.get(0)).setInstalled(true);

        // More, then the popup's first entry: send the checked tracks.
        shadowOf(screen).clickMenuItem(R.id.more);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.watchList);
        // Clicks entry 0 of the popup's list, using a row built fresh from its adapter.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // Waits for all 3 chunks, then idles the main loop so any work posted after the last send
        // finishes.
        waitUntil(() -> StandInWatch.getSent("/music_cn").size() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        List<DataMap> chunks = StandInWatch.getSent("/music_cn");
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            DataMap chunk = chunks.get(i);
            assertEquals(42, chunk.getInt("key_music_id"));
            assertEquals("my+song.mp3", chunk.getString("key_music_file_name"));
            assertEquals("Song", chunk.getString("key_music_name"));
            // Positions step by 65536 (0, 65536, 131072). Each chunk repeats the full length
            // 150000 and the count 3.
            assertEquals(i * 65536L, chunk.getLong("key_music_file_pos"));
            assertEquals(150000L, chunk.getLong("key_music_file_length"));
            assertEquals(3, chunk.getInt("key_music_total_count"));
            // Every chunk carries the first chunk's uuid, which ties all three to one transfer.
            assertEquals(chunks.get(0).getString("key_music_uuid"), chunk.getString("key_music_uuid"));
            // Each Base64 payload is decoded and appended in send order. The joined bytes must
            // equal the original file.
            joined.write(Base64.decode(chunk.getString("key_music_sync"), Base64.DEFAULT));
        }
        assertArrayEquals(bytes, joined.toByteArray());
    }
}
