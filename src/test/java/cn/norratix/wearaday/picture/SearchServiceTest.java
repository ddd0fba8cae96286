/*
 * Robolectric tests that run SearchService and read what it sent, through StandInWatch by data
 * path. A file written into StorageConstants.sourceDir and then deleted reaches the watch as
 * "/img_cn" and then "/rmv_img_cn". Two broadcasts ask the service for a zip of thumbnails and for
 * one picture by its media id. Each test waits on getLastSent, so the service's threads finish
 * before the assertions run, and TestSupport.end() destroys the service afterwards.
 */
package cn.norratix.wearaday.picture;

import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.norratix.wearaday.TestSupport;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SearchService sends photos to the stand-in watch: its folder's, the thumbnails, one picture asked for. */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void aPhotoWrittenToTheFolderReachesTheWatchAndItsRemovalToo() throws Exception {
        // The service is created before the file is written, so it is already running when the
        // folder changes.
        TestSupport.startService(SearchService.class, null);
        File photo = new File(StorageConstants.sourceDir, "cat.png");
        // written at once, so the folder's change event sees the whole picture
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is enough, because only the sent name and a non-empty asset are checked.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(photo.toPath(), png.toByteArray());
        waitUntil(() -> StandInWatch.getLastSent("/img_cn") != null);
        DataMap sent = StandInWatch.getLastSent("/img_cn");
        assertEquals("cat.png", sent.getString("name"));
        assertTrue(StandInWatch.readAsset(sent.getAsset("file")).length > 0);

        // The delete must succeed, or no removal is ever sent and the wait below times out.
        assertTrue(photo.delete());
        waitUntil(() -> StandInWatch.getLastSent("/rmv_img_cn") != null);
        assertEquals("cat.png", StandInWatch.getLastSent("/rmv_img_cn").getString("name"));
    }

    @Test
    public void askedForThumbnailsAndThenForOnePictureTheServiceSendsThemToTheWatch() throws Exception {
        File picture = new File(StorageConstants.sourceDir, "dog.png");
        // The folder is made here because the file is written before the service starts.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The device's media store: the picture (id 5), which is its own thumbnail.
        TestSupport.mediaRow("_id", 5, "image_id", 5, "_data", picture.getPath());
        // The provider is registered before the service starts, so the thumbnail query reads this
        // row.
        TestSupport.startService(SearchService.class, null);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent("com.norratix.store.action.send.thumbnail.cn"));
        waitUntil(() -> StandInWatch.getLastSent("/thumbnail_img_cn") != null);
        DataMap thumbnails = StandInWatch.getLastSent("/thumbnail_img_cn");
        assertEquals("image.zip", thumbnails.getString("name"));
        // The json holds one entry per thumbnail. The first entry carries media id 5 and the
        // picture's file name.
        JSONObject entry = new JSONArray(thumbnails.getString("json")).getJSONObject(0);
        assertEquals(5, entry.getInt("imageId"));
        assertEquals("dog.png", entry.getString("name"));
        // The zip's entry is named after the picture file.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(StandInWatch.readAsset(thumbnails.getAsset("file"))));
        assertEquals("dog.png", zip.getNextEntry().getName());

        // The picture is asked for by its media id as a string, "5", and is sent back under its
        // file name.
        app.sendBroadcast(new Intent("com.norratix.sync.detail.image.cn").putExtra("picture_name", "5"));
        waitUntil(() -> StandInWatch.getLastSent("/img_cn") != null);
        assertEquals("dog.png", StandInWatch.getLastSent("/img_cn").getString("name"));
    }
}
