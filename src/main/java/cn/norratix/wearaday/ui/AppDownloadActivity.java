/*
 * Base activity for download screens. It registers a priority receiver for download-status and
 * package-added broadcasts and routes each status code to a handler. It also drives one progress
 * notification. The notification manager, builder and id are static, so every instance updates and
 * cancels the same notification. The first onCreate creates them and later instances reuse them.
 * onServiceReady, onNetworkChanged and onPackageAdded have empty bodies here. The receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package cn.norratix.wearaday.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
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

public class AppDownloadActivity extends android.support.v4.app.FragmentActivity {
private StatusBroadcastReceiver statusReceiver;
private ConnectivityReceiver connectivityReceiver;

protected Context context = null;
protected boolean active = false;
/**
 * Time in milliseconds of the last notification refresh; showProgress compares against it to
 * throttle updates.
 */
long lastUpdateTime = 0;

private void registerConnectivityReceiver() {
	connectivityReceiver = new ConnectivityReceiver(this);
	IntentFilter filter = new IntentFilter();
	filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	registerReceiver(connectivityReceiver, filter);
}

private void showProgress(int appId) {
	// Refreshes at most once per second. A call 600 ms after the last refresh is dropped, not
	// queued.
	if (System.currentTimeMillis() - lastUpdateTime >= 1000) {
		lastUpdateTime = System.currentTimeMillis();
		AppItem app = AppData.getInstance().activeDownloads
				.findById(appId);
		if (app != null) {
			notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
			notificationBuilder.setContentTitle(app.getTitle());
			int remainSeconds = 0;
			// A zero speed leaves the estimate at 0 instead of dividing by zero. Example:
			// 5,000,000 total and 1,000,000 downloaded at speed 200 gives 4,000,000 / 200,000 = 20
			// s, and integer division truncates.
			if (app.getSpeedKbps() != 0) {
				remainSeconds = ((int) app.getFileSize() - (int) app
						.getDownloadedBytes())
						/ (app.getSpeedKbps() * 1000);
			}
			String progressText = app.getSpeedText() + "  |  "
					+ context.getString(R.string.download_remain_time)
					+ remainSeconds + "s  |  " + app.getProgressText();
			notificationBuilder.setContentText(progressText);
			notificationBuilder.setProgress(100, app.getProgressPercent(), false);
			notificationManager.notify(notificationId,
					notificationBuilder.build());
		}
	}
}

public void enqueueTask(int appId) {
	AppItem item = AppData.getInstance().activeDownloads.findById(appId);
	if (item != null) {
		// Sets rank 3 and adds the item to pendingInstalls at most once, so repeated broadcasts do
		// not duplicate it.
		item.setRank(3);
		if (!AppData.getInstance().pendingInstalls.contains(item)) {
			AppData.getInstance().pendingInstalls.add(item);
		}
	}
}

public void handleIntent(Intent intent) {
	String action = intent.getAction();
	if (intent != null && action.equals("cn.norratix.wearaday.http.status")) {
		int appId = intent.getIntExtra("id", 0);
		// A missing status defaults to -1, which matches no case, so it is ignored along with any
		// other unlisted code.
		switch (intent.getIntExtra("status", -1)) {
		case 0:
			onTaskFinished(appId);
			break;
		case 1:
			onTaskCompleted(appId);
			break;
		case 4:
			onTaskError(appId);
			break;
		case 6:
			enqueueTask(appId);
			break;
		case 9:
			onTaskPaused(appId);
			break;
		}
	} else if (action.equals("cn.norratix.wearaday.packageAdded")) {
		// Package-added broadcasts whose pkg extra is empty or missing are dropped.
		String pkg = intent.getStringExtra("pkg");
		if (!TextUtils.isEmpty(pkg)) {
			onPackageAdded(pkg);
		}
	}
}

static NotificationManager notificationManager = null;
static android.support.v4.app.NotificationCompat.Builder notificationBuilder = null;
public static int notificationId = 100;

public void onServiceReady() {

}

public void onTaskPaused(int appId) {
	cancelNotification();
}

public void onTaskError(int appId) {
	cancelNotification();
}

public void onNetworkChanged() {

}

public void onPackageAdded(String pkg) {

}

public void onTaskCompleted(int appId) {
	AppItem item = AppData.getInstance().activeDownloads.findById(appId);
	// Installs only when installStatus is 0 and the file exists. For id 42 the path is the APK
	// directory followed by "42.apk". The notification is cancelled either way.
	if (item != null && item.getInstallStatus() == 0) {
		String apkPath = AppStorage.getApkDirectory() + appId + ".apk";
		File apkFile = new File(apkPath);
		if (apkFile.exists()) {
			AppUtils.installApk(context, apkPath);
		}
	}
	cancelNotification();
}

/**
 * add keeps completedDownloads free of duplicates, and rank 4 is set only on the first
 * add.
 */
public void onTaskFinished(int appId) {
	AppItem item = AppData.getInstance().activeDownloads.findById(appId);
	if (item != null) {
		if (AppData.getInstance().completedDownloads.add(item)) {
			item.setRank(4);
		}
	}
	// Runs even when the item was not found; showProgress then only advances its throttle
	// timestamp.
	showProgress(appId);
}

public void cancelNotification() {
	// Depends on the static manager assigned in onCreate.
	notificationManager.cancel(notificationId);
}

@Override
public void onBackPressed() {
	// Stops pending image loads and removes the notification before the default back handling.
	ImageLoader.getInstance().stop();
	cancelNotification();
	super.onBackPressed();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context = this;
	ActivityManagerUtils.getInstance().addActivity(this);
	statusReceiver = new StatusBroadcastReceiver(this);
	IntentFilter filter = new IntentFilter();
	// Priority 1000 places this receiver early when these actions are delivered as ordered
	// broadcasts.
	filter.setPriority(1000);
	filter.addAction("cn.norratix.wearaday.http.status");
	filter.addAction("cn.norratix.wearaday.packageAdded");
	registerReceiver(statusReceiver, filter);
	registerConnectivityReceiver();
	// Only the first instance creates the shared manager and builder, so the builder keeps that
	// first activity as its context.
	if(notificationManager == null) {
		notificationManager = AppData.getInstance().getNotificationManager();
		notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context);
	}
}

@Override
protected void onDestroy() {
	super.onDestroy();
	if (statusReceiver != null) {
		unregisterReceiver(statusReceiver);
	}
	if (connectivityReceiver != null) {
		unregisterReceiver(connectivityReceiver);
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
	if(LocalVpnService.running) {
		AppUtils.saveVpnStopTime();
	}
	ImageLoader.getInstance().clearMemoryCache();
	System.runFinalization();
}

}
