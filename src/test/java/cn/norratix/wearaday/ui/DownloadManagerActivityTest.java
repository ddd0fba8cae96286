/*
 * Robolectric tests for downloads: one follows app 1 from the detail screen's download button to
 * the installer, the manager's install button and the row's delete. The other feeds a status
 * broadcast for app 2 to the manager and reads the progress notification. Both start from
 * startMain, with AppData's activeDownloads and completedDownloads lists shared across the
 * screens.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.startMain;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void aQueuedDownloadIsInstalledAndThenDeletedFromTheList() {
        // startMain sets up the main screen's state before the detail and manager screens are
        // used.
        startMain();
        // The detail screen queues app 1, downloads it and hands it to the installer.
        File apk = new File(AppUtils.getApkPath(1));
        // The apk is removed first, so the later exists() check can only pass after this download.
        apk.delete();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", 1);
        DetailActivity activity = start(DetailActivity.class, detail);
        waitUntil(() -> activity.detailData != null);
        Button download = activity.findViewById(R.id.appitem_download);
        download.performClick();
        // Waits for both the file and the button reading "Install", so the download has finished
        // and the screen has noticed.
        waitUntil(() -> apk.exists() && "Install".contentEquals(download.getText()));
        Intent installer;
        // The started intents are drained until the ACTION_VIEW one appears. If none does,
        // installer ends up null and the next line fails with a NullPointerException.
        do {
            installer = shadowOf(activity).getNextStartedActivity();
        } while (installer != null && !Intent.ACTION_VIEW.equals(installer.getAction()));
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());

        DownloadManagerActivity manager = start(DownloadManagerActivity.class);
        ListView list = manager.findViewById(R.id.download_manager_list);
        int position = 0;
        // Walks the rows until app 1; if it is missing, getItem runs past the end and the test
        // fails.
        while (((AppItem) list.getAdapter().getItem(position)).getId() != 1) {
            position++;
        }
        // The row count is taken before deleting, so removing app 1 must leave exactly one row
        // fewer.
        int rows = list.getAdapter().getCount();
        View row = list.getAdapter().getView(position, null, list);
        Button action = row.findViewById(R.id.download_action);
        // A completed download shows the install label, and its click starts the installer for the
        // same apk path.
        assertEquals(manager.getString(R.string.apk_status_install), action.getText().toString());
        action.performClick();
        Intent install = shadowOf(manager).getNextStartedActivity();
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // Deleting the row removes it from the list, deletes the apk and drops app 1 from
        // completedDownloads.
        row.findViewById(R.id.delete_down_app).performClick();
        assertEquals(rows - 1, list.getAdapter().getCount());
        assertFalse(apk.exists());
        assertNull(AppData.getInstance().completedDownloads.findById(1));
    }

    @Test
    public void progressShowsInOneNotificationThatOpensTheDownloadManager() {
        startMain();
        DownloadManagerActivity manager = start(DownloadManagerActivity.class);
        // App 2 is taken from activeDownloads and given a size and progress before the broadcast
        // reports on it.
        AppItem app = AppData.getInstance().activeDownloads.findById(2);
        app.setFileSize(1000);
        // 250 of 1000 bytes gives the 25 percent the notification must show.
        app.setDownloadedBytes(250);
        // What the download engine broadcasts while the app arrives.
        manager.sendBroadcast(new Intent(ApiClient.ACTION_STATUS).putExtra("id", 2).putExtra("status", 0));
        // The condition is already true; the call is here so the broadcast is handled before the
        // notification is read.
        waitUntil(() -> true);

        NotificationManager notifications = AppData.getInstance().getNotificationManager();
        // Progress uses the single notification id NOTIFICATION_ID, so one notification is reused
        // rather than one per app.
        Notification shown = shadowOf(notifications).getNotification(DownloadBaseActivity.NOTIFICATION_ID);
        assertEquals(app.getTitle(), shadowOf(shown).getContentTitle().toString());
        assertEquals(25, shadowOf(shown).getProgress());
        assertEquals(DownloadManagerActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // After reset, a status 4 broadcast for the same app must leave no notification under that
        // id.
        app.reset();
        manager.sendBroadcast(new Intent(ApiClient.ACTION_STATUS).putExtra("id", 2).putExtra("status", 4));
        waitUntil(() -> true);
        assertNull(shadowOf(notifications).getNotification(DownloadBaseActivity.NOTIFICATION_ID));
    }
}
