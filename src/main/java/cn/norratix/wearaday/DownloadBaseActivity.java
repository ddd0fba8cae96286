/*
 * Base activity for screens that follow app downloads. onCreate registers GlobalStatusReceiver,
 * which passes intents to handleStatusIntent, plus a NetworkStateReceiver for connectivity and
 * package-added broadcasts. handleStatusIntent dispatches by status code to handlers that look
 * items up by id in AppData's activeDownloads; subclasses override the empty hooks. The
 * notification manager and builder are static, so all screens share one progress notification.
 * onDestroy unregisters both receivers and cancels that notification.
 */
package cn.norratix.wearaday;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.proxy.core.LocalVpnService;
import cn.norratix.wearaday.ui.DownloadManagerActivity;
import cn.norratix.wearaday.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DownloadBaseActivity extends Activity
{
  public Context context = null;
  /**
   * Shared by all instances and null until the first onCreate, which showProgressNotification and
   * cancelNotification depend on.
   */
  static NotificationManager notificationManager = null;
  static NotificationCompat.Builder notificationBuilder = null;
  /**
   * Every progress update uses this one id, so each notify replaces the last and
   * cancelNotification clears it.
   */
  public static int NOTIFICATION_ID = 100;
  private GlobalStatusReceiver statusReceiver;
  private NetworkStateReceiver packageReceiver;
  protected boolean paused = false;
  long lastUpdateTime = 0L;

  private void registerReceivers()
  {
    this.packageReceiver = new NetworkStateReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    filter.addAction("cn.norratix.wearaday.packageAdded");
    // Package-added broadcasts also match the status receiver's filter, so both receivers get
    // them.
    registerReceiver(this.packageReceiver, filter);
  }

  protected void showProgressNotification(int id)
  {
    // Refresh the progress notification at most once per second
    if (System.currentTimeMillis() - this.lastUpdateTime >= 1000L) {
      this.lastUpdateTime = System.currentTimeMillis();
      AppItem item = AppData.getInstance().activeDownloads.findItemById(id);
      if (item != null) {
        notificationBuilder.setSmallIcon(R.drawable.notify_down_no_text);
        notificationBuilder.setContentTitle(item.getTitle());
        int eta = 0;
        // Example: a 5,000,000-byte file with 1,000,000 bytes done at speed 200 gives 4,000,000 /
        // 200,000 = 20, shown as 20s. A speed of 0 skips the division and shows 0s.
        if (item.getSpeedKbps() != 0)
          eta = ((int)item.getFileSize() - (int)item.getDownloadedBytes()) / (item.getSpeedKbps() * 1000);
        notificationBuilder.setContentText(item.getSpeedText() +
                "  |  " + this.context
                .getString(R.string.remainning) + eta + "s" + 
                "  |  " + item.getProgressText());

        notificationBuilder.setProgress(100, item.getProgressPercent(), false);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
      }
    }
  }

  public void cancelNotification() {
    notificationManager.cancel(NOTIFICATION_ID);
  }

  /**
   * The contains check keeps pendingInstalls free of duplicates when the same status arrives
   * twice.
   */
  public void onInstallTask(int id) {
    AppItem item = AppData.getInstance().activeDownloads.findItemById(id);
    if (item != null) {
      item.setRank(3);
      if (!(AppData.getInstance().pendingInstalls.contains(item)))
        AppData.getInstance().pendingInstalls.add(item);
    }
  }

  public void handleStatusIntent(Intent intent)
  {
    String action = intent.getAction();
    if ((intent != null) && (action.equals("cn.norratix.wearaday.http.status"))) {
      int id = intent.getIntExtra("id", 0);
      int status = intent.getIntExtra("status", -1);
      // Any status not listed, including the -1 used when the extra is missing, is ignored. A
      // missing id becomes 0.
      switch (status) {
      case 0:
        onDownloadSuccess(id);
        break;
      case 9:
        onDownloadFailed(id);
        break;
      case 4:
        onDownloadCancelled(id);
        break;
      case 6:
        onInstallTask(id);
        break;
      case 1:
        onInstallReady(id);
        break;
      }

    }
    else if (action.equals("cn.norratix.wearaday.packageAdded")) {
      String pkg = intent.getStringExtra("pkg");

      // Empty or missing package names are dropped before onPackageAdded.
      if (!(TextUtils.isEmpty(pkg))) {
        onPackageAdded(pkg);
      }
    }
  }

  public void onPackageAdded(String pkg)
  {
  }

  public void onStatusLoaded()
  {
  }

  public void onInstallReady(int id)
  {
    AppItem item = AppData.getInstance().activeDownloads.findItemById(id);
    // Installs only when the item is known, has install status 0 and its APK exists at the APK
    // directory plus the id (id 42 gives 42.apk). The notification is cancelled either way.
    if ((item != null) && (item.getInstallStatus() == 0)) {
      String filepath = AppStorage.getApkDirectory() + id + ".apk";
      File apkfile = new File(filepath);
      if (apkfile.exists())
      {
        AppUtils.installApk(this.context, filepath);
      }
    }
    cancelNotification();
  }

  public void onResumeState()
  {
  }

  public void onDownloadSuccess(int id) {
    AppItem item = AppData.getInstance().activeDownloads.findItemById(id);
    // Rank 4 is set only if the item is also in completedDownloads. The refresh below still runs
    // for an unknown id, which then shows nothing but resets the one-second throttle.
    if ((item != null) && (AppData.getInstance().completedDownloads.contains(item))) {
      item.setRank(4);
    }
    showProgressNotification(id);
  }

  public void onDownloadFailed(int taskId) {
    cancelNotification();
  }

  public void onDownloadCancelled(int taskId) {
    cancelNotification();
  }

  public void onBackPressed() {
    ImageLoader.getInstance().stop();
    cancelNotification();
    super.onBackPressed();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    ActivityManagerUtils.getInstance().addActivity(this);

    this.statusReceiver = new GlobalStatusReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.setPriority(1000);
    filter.addAction("cn.norratix.wearaday.http.status");
    filter.addAction("cn.norratix.wearaday.packageAdded");
    registerReceiver(this.statusReceiver, filter);
    registerReceivers();

    // Only the first activity created fills these statics; later ones reuse them, so a tap always
    // opens DownloadManagerActivity.
    if (notificationManager == null) {
      notificationManager = AppData.getInstance().getNotificationManager();
      notificationBuilder = new NotificationCompat.Builder(this.context);
      // A tap on the progress notification opens the download manager.
      notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0,
              new Intent(getApplicationContext(), DownloadManagerActivity.class), 0));
    }
  }

  protected void onDestroy() {
    super.onDestroy();
    if (this.statusReceiver != null)
      unregisterReceiver(this.statusReceiver);
    if (this.packageReceiver != null) {
      unregisterReceiver(this.packageReceiver);
    }
    ActivityManagerUtils.getInstance().removeActivity(this);
    System.gc();
    cancelNotification();
  }

  @Override
  protected void onPause() {
    super.onPause();

    AppUtils.saveRecordPauseTime();
    // The VPN stop time is saved only while LocalVpnService reports it is running.
    if (LocalVpnService.running)
      AppUtils.saveVpnStopTime();
    ImageLoader.getInstance().clearMemoryCache();

    System.runFinalization();
  }
}
