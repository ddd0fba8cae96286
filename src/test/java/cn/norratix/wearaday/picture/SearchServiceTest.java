package cn.norratix.wearaday.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import cn.norratix.wearaday.service.WatchHost;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** SearchService sends the photos of its folder to the stand-in watch, and their removal. */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

    @Test
    public void aPhotoWrittenToTheFolderReachesTheWatchAndItsRemovalToo() throws Exception {
        ServiceController<SearchService> controller = Robolectric.buildService(SearchService.class).create();
        File photo = new File(StorageConstants.sourceDir, "cat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WatchHost.waitFor(() -> StandInWatch.getLastSent("/img_cn") != null);
        DataMap sent = StandInWatch.getLastSent("/img_cn");
        assertEquals("cat.png", sent.getString("name"));
        assertTrue(StandInWatch.readAsset(sent.getAsset("file")).length > 0);

        assertTrue(photo.delete());
        WatchHost.waitFor(() -> StandInWatch.getLastSent("/rmv_img_cn") != null);
        assertEquals("cat.png", StandInWatch.getLastSent("/rmv_img_cn").getString("name"));
        controller.destroy();
    }
}
