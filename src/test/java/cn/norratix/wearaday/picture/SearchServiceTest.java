package cn.norratix.wearaday.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.norratix.wearaday.service.WatchHost;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** SearchService sends photos to the stand-in watch: its folder's, the thumbnails, one picture asked for. */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

    @Test
    public void aPhotoWrittenToTheFolderReachesTheWatchAndItsRemovalToo() throws Exception {
        ServiceController<SearchService> controller = Robolectric.buildService(SearchService.class).create();
        File photo = new File(StorageConstants.sourceDir, "cat.png");
        // written at once, so the folder's change event sees the whole picture
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(photo.toPath(), png.toByteArray());
        WatchHost.waitFor(() -> StandInWatch.getLastSent("/img_cn") != null);
        DataMap sent = StandInWatch.getLastSent("/img_cn");
        assertEquals("cat.png", sent.getString("name"));
        assertTrue(StandInWatch.readAsset(sent.getAsset("file")).length > 0);

        assertTrue(photo.delete());
        WatchHost.waitFor(() -> StandInWatch.getLastSent("/rmv_img_cn") != null);
        assertEquals("cat.png", StandInWatch.getLastSent("/rmv_img_cn").getString("name"));
        controller.destroy();
    }

    @Test
    public void askedForThumbnailsAndThenForOnePictureTheServiceSendsThemToTheWatch() throws Exception {
        picture = new File(StorageConstants.sourceDir, "dog.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Media.class, "media");
        Robolectric.buildService(SearchService.class).create();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent("com.norratix.store.action.send.thumbnail.cn"));
        WatchHost.waitFor(() -> StandInWatch.getLastSent("/thumbnail_img_cn") != null);
        DataMap thumbnails = StandInWatch.getLastSent("/thumbnail_img_cn");
        assertEquals("image.zip", thumbnails.getString("name"));
        JSONObject entry = new JSONArray(thumbnails.getString("json")).getJSONObject(0);
        assertEquals(5, entry.getInt("imageId"));
        assertEquals("dog.png", entry.getString("name"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(StandInWatch.readAsset(thumbnails.getAsset("file"))));
        assertEquals("dog.png", zip.getNextEntry().getName());

        app.sendBroadcast(new Intent("com.norratix.sync.detail.image.cn").putExtra("picture_name", "5"));
        WatchHost.waitFor(() -> StandInWatch.getLastSent("/img_cn") != null);
        assertEquals("dog.png", StandInWatch.getLastSent("/img_cn").getString("name"));
    }

    static File picture;

    /** The device's media store: one picture (id 5), which is its own thumbnail. */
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
                row[i] = column.equals("_id") || column.equals("image_id") ? (Object) 5
                        : column.equals("_data") ? picture.getPath() : "x";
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
}
