package cn.norratix.wearaday.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.service.WatchHost;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checked tracks of the music list go to the stand-in watch in 64 KiB chunks on "/music_cn". */
@RunWith(RobolectricTestRunner.class)
public class MusicUploadTest {
    static File song;

    /** The device's media store: one track, the file song. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = column.equals("_id") ? (Object) 42 : column.equals("_data") ? song.getPath()
                        : column.equals("duration") ? (Object) 180000 : column.equals("title") ? "Song" : "x";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aCheckedTrackArrivesAtTheWatchInChunksThatRejoinTheFile() throws Exception {
        byte[] bytes = new byte[150000];
        new Random(3).nextBytes(bytes);
        song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "my song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(bytes);
        }
        Robolectric.setupContentProvider(Media.class, "media");
        final MusicListActivity screen = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        WatchHost.waitFor(() -> screen.musicItems.size() == 1);
        ((AppInfo) screen.musicItems.get(0)).setInstalled(true);

        new MusicListItemClickListener(screen, new android.widget.PopupWindow(screen)).onItemClick(null, null, 0, 0);
        WatchHost.waitFor(() -> StandInWatch.getSent("/music_cn").size() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        List<DataMap> chunks = StandInWatch.getSent("/music_cn");
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            DataMap chunk = chunks.get(i);
            assertEquals(42, chunk.getInt("key_music_id"));
            assertEquals("my+song.mp3", chunk.getString("key_music_file_name"));
            assertEquals("Song", chunk.getString("key_music_name"));
            assertEquals(i * 65536L, chunk.getLong("key_music_file_pos"));
            assertEquals(150000L, chunk.getLong("key_music_file_length"));
            assertEquals(3, chunk.getInt("key_music_total_count"));
            assertEquals(chunks.get(0).getString("key_music_uuid"), chunk.getString("key_music_uuid"));
            joined.write(Base64.decode(chunk.getString("key_music_sync"), Base64.DEFAULT));
        }
        assertArrayEquals(bytes, joined.toByteArray());
    }
}
