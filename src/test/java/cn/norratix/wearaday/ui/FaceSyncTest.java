package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.waitUntil;
import static cn.norratix.wearaday.service.WatchHost.fromWatch;
import static cn.norratix.wearaday.service.WatchHost.map;
import static cn.norratix.wearaday.service.WatchHost.stickyBattery;
import static cn.norratix.wearaday.ui.FaceDetailActivityV2Test.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.service.WatchSyncService;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaceSyncTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void aDownloadedFaceIsSentToTheWatchAndTheDialogClosesOnTheWatchsAnswer() throws Exception {
        StandInServer.start();
        // The application starts the sync service; here the host creates it, on a phone whose
        // battery status the system keeps.
        stickyBattery(80, 100);
        TestSupport.startService(WatchSyncService.class, null);
        // The count is taken before the screen opens, so the later wait passes only on a map sent
        // by this share, not on any left on the same path.
        int before = StandInWatch.getSent("/face_cn").size();
        FaceDetailActivityV2 detail = openDetail(1, "蓝色经典", "Blue Classic");
        // Share is clicked only once the detail has loaded far enough to create and enable the
        // button.
        waitUntil(() -> detail.shareButton != null && detail.shareButton.isEnabled());
        detail.collectButton.performClick();

        detail.shareButton.performClick();
        waitUntil(() -> StandInWatch.getSent("/face_cn").size() > before);
        DataMap sent = StandInWatch.getLastSent("/face_cn");
        assertEquals("1", sent.getString("id"));
        // The asset bytes are unzipped in memory, and the loop ORs each entry's name test. So
        // layout ends true if any entry, at any position in the archive, is "watchface.json".
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(StandInWatch.readAsset(sent.getAsset("file"))));
        boolean layout = false;
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            layout |= entry.getName().equals("watchface.json");
        }
        assertTrue(layout);

        // The dialog waits until the watch says which face it shows now.
        Intent waiting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric records the intent the share step started instead of running it, so the test
        // starts the dialog itself with that same intent.
        assertEquals(CustomSyncDialogActivity.class.getName(), waiting.getComponent().getClassName());
        CustomSyncDialogActivity dialog = TestSupport.start(CustomSyncDialogActivity.class, waiting);
        // The watch names face "1", the id just sent, on "/norratix_cn/watch". The assertions
        // follow with no wait, so this answer finishes the dialog and shows the done toast before
        // fromWatch returns.
        fromWatch("/norratix_cn/watch", map("faceId", "1"));
        assertTrue(dialog.isFinishing());
        assertEquals(dialog.getString(R.string.faces_sync_done), ShadowToast.getTextOfLatestToast());
    }
}
