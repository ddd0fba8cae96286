/*
 * Base for the app's screens. Each instance registers in onCreate for download-status and
 * package-added broadcasts and for connectivity changes. handleStatusIntent maps each status code
 * to one of the onDownload hooks. The hooks keep the shared AppData lists in step (rank 3 when
 * started, 4 when succeeded and completed) and drive a single progress notification, whose manager
 * and builder are static and made by the first activity. Subclasses override the empty hooks to
 * refresh their own views. onDestroy unregisters both receivers and cancels the notification, and
 * onPause records pause times and empties the image memory cache.
 */
package cn.norratix.wearaday.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.norratix.wearaday.ActivityManagerUtils;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.proxy.core.LocalVpnService;
import cn.norratix.wearaday.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 所有继承此类的 都拥有更新数据UI的能力
 */
public class BaseActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Static and shared by every subclass instance. The first onCreate creates it, and later
     * activities reuse it.
     */
    static NotificationManager notificationManager = null;
    /**
     * Shared like notificationManager. Every update mutates this one builder, so its fields carry
     * over from one download's update to the next until they are set again.
     */
    static android.support.v4.app.NotificationCompat.Builder notificationBuilder = null;
    /**
     * Public and static: the single id that every progress notification is posted and cancelled
     * under.
     */
    public static int notificationId = 100;
    private ActivityStatusReceiver statusReceiver;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Set to this in onCreate and null before that, so the notification text and install calls
     * need onCreate to have run.
     */
    protected Context context = null;
    protected boolean paused = false;
    /**
     * Per instance, in milliseconds. The initial 0 lets the first update through at once.
     */
    long lastUpdateTime = 0L;

    /**
     * 更新下载的进度
     */
    private void updateProgressNotification(final int appId) {

        // Limits notification updates to one per second for this activity.
        if ((System.currentTimeMillis() - this.lastUpdateTime) >= 1000L) {
            // Stamped before the lookup, so an id missing from activeDownloads still uses up the
            // one-second window without posting anything.
            this.lastUpdateTime = System.currentTimeMillis();
            final AppItem appItem = AppData.getInstance().activeDownloads
                    .findById(appId);

            if (appItem != null) {
                // Icon and title are set on every update because the shared builder may still hold
                // another download's title.
                notificationBuilder.setSmallIcon(R.drawable.icon);
                notificationBuilder.setContentTitle(appItem.getTitle());
                int speed;
                int estimatedTime = 0;

                // A zero speed would divide by zero, so the estimate shows 0 s instead.
                if (appItem.getSpeedKbps() != 0) {
                    // Remaining bytes over bytes per second, e.g. 5,000,000 bytes left at 500 kbps
                    // gives 5,000,000 / 500,000 = 10 s. Integer division truncates, and the int
                    // casts limit sizes to int range.
                    speed = (((int) appItem.getFileSize() - (int) appItem
                            .getDownloadedBytes()));
                    estimatedTime = speed / (appItem.getSpeedKbps() * 1000);
                } else {
                    estimatedTime = 0;
                }

                // The speed text, the whole-second estimate and the progress text, joined by
                // vertical bars.
                String desc = appItem.getSpeedText() + "  |  "
                        + this.context.getString(R.string.text_time_remaining)
                        + estimatedTime + "s  |  "
                        + appItem.getProgressText();
                notificationBuilder.setContentText(desc);
                // Max 100 with indeterminate false, so getProgressPercent is drawn as a 0 to 100
                // share of the bar.
                notificationBuilder.setProgress(100, appItem.getProgressPercent(),false);
                // All downloads share one notification id, so each update replaces the previous
                // one.
                notificationManager
                        .notify(BaseActivity.notificationId,
                                notificationBuilder.build());
            }
        }

    }

    private void registerNetworkReceiver() {
        // Kept in a field so onDestroy can unregister the same instance.
        this.networkReceiver = new NetworkChangeReceiver(this);

        final IntentFilter intentFilter = new IntentFilter();
        // The system sends CONNECTIVITY_CHANGE on each network change, and this receiver gets it
        // while registered.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        this.registerReceiver(this.networkReceiver, intentFilter);
    }

    /**
     * 下载开始
     */
    public void onDownloadStarted(final int appId) {
        // Looked up by id in activeDownloads. For an unknown id nothing changes.
        final AppItem appItem = AppData.getInstance().activeDownloads
                .findById(appId);

        // 下载管理数据处理
        if (appItem != null) {
            // Rank 3 marks a started download, and onDownloadSucceeded later moves it to 4.
            appItem.setRank(3);

            // Added to managedApps only once, so repeated start broadcasts add no duplicates.
            if (!AppData.getInstance().managedApps.contains(appItem)) {
                AppData.getInstance().managedApps.add(appItem);
            }

        }
    }

    /**
     * 下载完成
     */
    public void onDownloadFinished(final int appId) {
        // A null item skips the install check entirely.
        final AppItem appItem = AppData.getInstance().activeDownloads
                .findById(appId);

        // Installs only when installStatus is 0 and the APK file exists, e.g. id 42 gives <apk
        // dir>42.apk.
        if ((appItem != null)
                && (appItem.getInstallStatus() == 0)) {
            // The id is appended straight to getApkDirectory, with no separator added here.
            final String apkPath = AppStorage.getApkDirectory() + appId
                    + ".apk";

            if (new File(apkPath).exists()) {
                AppUtils.installApk(this.context, apkPath);
            }

        }

        // The notification is cleared whether or not an install started.
        this.cancelNotification();
    }

    /**
     * Empty hook. handleStatusIntent calls it only with a non-empty package name.
     */
    public void onPackageAdded(final String packageName) {
    }

    public void onDownloadPaused(int appId) {
        // Pausing clears the shared notification, and it reappears only when a later success
        // status posts an update.
        this.cancelNotification();
    }

    public void onDownloadFailed(int appId) {
        this.cancelNotification();
    }

    /**
     * 下载完成后的处理
     */
    public void onDownloadSucceeded(final int appId) {
        final AppItem appItem = AppData.getInstance().activeDownloads
                .findById(appId);

        // Rank 4 only when the item is in both activeDownloads and completedDownloads. Otherwise
        // its rank stays as it was.
        if ((appItem != null)
                && AppData.getInstance().completedDownloads.contains(appItem)) {
            appItem.setRank(4);
        }

        // This branch only refreshes the progress notification. Finished, paused and failed cancel
        // it instead.
        this.updateProgressNotification(appId);
    }

    /**
     * 处理状态数据
     */
    public void handleStatusIntent(final Intent intent) {

        final String action = intent.getAction();

        // These are the same two actions onCreate registers for, so any other action falls through
        // both branches.
        if ((intent != null)
                && action.equals("cn.norratix.wearaday.http.status")) {
            // A missing id falls back to 0, which is then looked up like any other id.
            final int appId = intent.getIntExtra("id", 0);

            // 6 started, 1 finished, 4 failed, 9 paused, 0 succeeded. Other codes are ignored, as
            // is a missing status, which reads as -1.
            switch (intent.getIntExtra("status", -1)) {
                case 6:
                    this.onDownloadStarted(appId);
                    break;
                case 1:
                    this.onDownloadFinished(appId);
                    break;
                case 4:
                    this.onDownloadFailed(appId);
                    break;
                case 9:
                    this.onDownloadPaused(appId);
                    break;
                case 0:
                    this.onDownloadSucceeded(appId);
                    break;
                default:
                    break;
            }
        } else if (action.equals("cn.norratix.wearaday.packageAdded")) {
            // The package name travels in the "pkg" extra.
            String packageName = intent.getStringExtra("pkg");

            // Null or empty package names are dropped.
            if (!TextUtils.isEmpty(packageName)) {
                this.onPackageAdded(packageName);
            }
        }
    }

    /**
     * 返回操作
     */
    @Override
    public void onBackPressed() {
        // Pending image loads are stopped before the screen is left.
        ImageLoader.getInstance().stop();

        this.cancelNotification();
        // Called last, so the default back handling runs only after loads are stopped and the
        // notification is cancelled.
        super.onBackPressed();
    }

    /**
     * UI界面创建
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the builder below is created from it.
        this.context = this;

        /*
         * 添加到activity的栈
         */
        ActivityManagerUtils.getInstance().addActivity(this);

        /*
         * 接收下载的状态广播接收者
         */
        this.statusReceiver = new ActivityStatusReceiver(this);

        // One filter carries both actions, so a single receiver instance gets both.
        final IntentFilter intentFilter = new IntentFilter();

        // For ordered broadcasts, priority 1000 lets this receiver run ahead of lower-priority
        // receivers.
        intentFilter.setPriority(1000);
        intentFilter.addAction("cn.norratix.wearaday.http.status");
        intentFilter.addAction("cn.norratix.wearaday.packageAdded");
        // Registered on every onCreate and unregistered in onDestroy, so each live activity gets
        // every status broadcast.
        this.registerReceiver(this.statusReceiver, intentFilter);

        /*
         * 网络状态的广播接收者注册
         */
        registerNetworkReceiver();

        // Only the first activity creates the builder. Later ones reuse it, still holding the
        // first activity's context.
        if (notificationManager == null) {
            // The manager comes from AppData rather than from this activity, so every activity
            // uses that one instance.
            notificationManager = AppData.getInstance()
                    .getNotificationManager();
            notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this.context);
        }

    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate are unregistered here. Skipping this leaks them
        // past the activity.
        super.onDestroy();

        /**
         * 取消广播的注册
         */
        if (this.statusReceiver != null) {
            // The null check covers an onCreate that never reached registration. Unregistering a
            // receiver that was never registered throws IllegalArgumentException.
            this.unregisterReceiver(this.statusReceiver);
        }

        /**
         * 网络广播取消注册
         */
        if (networkReceiver != null) {
            // networkReceiver is set by registerNetworkReceiver during onCreate.
            unregisterReceiver(networkReceiver);
        }

        // 管理生命周期
        ActivityManagerUtils.getInstance().removeActivity(this);
        // 释放资源
        System.gc();


        // Cancelling the shared id also clears a download notification posted by another activity.
        this.cancelNotification();
    }

    /**
     * 默认暂停图片加载
     */
    @Override
    protected void onPause() {
        // Runs on every pause of every subclass screen.
        super.onPause();

        // The pause time is recorded first, before the VPN check and the cache clear.
        AppUtils.saveRecordPauseTime();

        // The VPN stop time is saved only while LocalVpnService.running is set.
        if (LocalVpnService.running)
            AppUtils.saveVpnStopTime();

        // The memory cache is emptied on every pause, so images are loaded again when the screen
        // returns.
        ImageLoader.getInstance().clearMemoryCache();

        /**
         * 进行回收 Finalizer
         */
        System.runFinalization();
    }

    /**
     * Empty hook for subclasses.
     */
    public void onResumeDownloads() {
    }

    /**
     * Uses the screen's toolbar as its action bar.
     */
    public void setToolbar(Toolbar toolbar) {
        // After this call getActionBarCompat returns the bar built from this toolbar.
        setSupportActionBar(toolbar);
    }

    public ActionBar getActionBarCompat() {
        // Null until a support action bar exists, for example before setToolbar.
        return getSupportActionBar();
    }

    /**
     * Empty hook for subclasses.
     */
    public void onStartDownloads() {
    }

    /**
     * 清空所有的通知栏信息
     */
    public void cancelNotification() {
        // Needs onCreate to have run once, because notificationManager stays null until then.
        BaseActivity.notificationManager
                .cancel(BaseActivity.notificationId);
    }
}
