/*
 * Watches every posted notification and decides whether to cancel it, leave it alone or re-post it
 * with vibration. Each post first reloads two app lists from the app's content provider. It then
 * cancels the notification if its package is on the blocked list, if its text contains a fixed
 * keyword, or if AppUtils reports disturb time. A notification from a package on the vibration
 * list is cancelled and posted again by this app with a gray icon and default vibration. Google
 * API connection callbacks only toggle the connected flag, and onDestroy disconnects any connected
 * client.
 */
package cn.norratix.wearaday.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.utils.AppUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import java.util.ArrayList;

public class NotificationMonitor extends NotificationListenerService implements
		ConnectionCallbacks, OnConnectionFailedListener {

	/**
	 * Filled by loadAppLists with every local_apps row, whatever that row's block column holds.
	 */
	ArrayList<AppInfo2> blockedApps = new ArrayList<AppInfo2>();
	/**
	 * Stays null until getBlockKeywords first builds it.
	 */
	ArrayList<String> blockKeywords = null;
	private ArrayList<AppInfo2> vibrationApps = new ArrayList<AppInfo2>();
	private GoogleApiClient apiClient = null;
	boolean connected = false;

	Handler handler = new MonitorHandler(this);

	/**
	 * Both lists are cleared first, so the reload on each post does not duplicate entries. Both
	 * tables are read through the same columns: name, pkg, verName, verCode, block and size.
	 */
	private void loadAppLists() {
		blockedApps.clear();
		vibrationApps.clear();
		Cursor localAppCursor = getContentResolver().query(
				Uri.parse("content://cn.norratix.wearaday.provider/local_apps"), null, null, null,
				null);
		// A null cursor, zero rows or a failed moveToFirst leaves the list empty.
		if (localAppCursor != null && localAppCursor.getCount() > 0
				&& localAppCursor.moveToFirst()) {
			do {
				AppInfo2 appInfo = new AppInfo2();
				appInfo.setName(localAppCursor.getString(localAppCursor
						.getColumnIndex("name")));
				appInfo.setPackageName(localAppCursor.getString(localAppCursor
						.getColumnIndex("pkg")));
				appInfo.setVersionName(localAppCursor.getString(localAppCursor
						.getColumnIndex("verName")));
				appInfo.setVersionCode(localAppCursor.getInt(localAppCursor
						.getColumnIndex("verCode")));
				appInfo.setBlocked((localAppCursor.getInt(localAppCursor
						.getColumnIndex("block")) != 0));
				appInfo.setSize(localAppCursor.getLong(localAppCursor
						.getColumnIndex("size")));
				blockedApps.add(appInfo);
			} while (localAppCursor.moveToNext());
		}
		if (localAppCursor != null) {
			localAppCursor.close();
		}

		Cursor cursor = getContentResolver().query(
				Uri.parse("content://cn.norratix.wearaday.provider/vibration_apps"), null, null,
				null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				AppInfo2 appInfo = new AppInfo2();
				appInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
				appInfo.setPackageName(cursor.getString(cursor.getColumnIndex("pkg")));
				appInfo.setVersionName(cursor.getString(cursor.getColumnIndex("verName")));
				appInfo.setVersionCode(cursor.getInt(cursor.getColumnIndex("verCode")));
				appInfo.setBlocked(cursor.getInt(cursor.getColumnIndex("block")) != 0);
				appInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
				vibrationApps.add(appInfo);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Only EXTRA_TEXT is tested, held in title. Missing extras, null text or empty text give
	 * false. Matching is by substring, so a keyword inside a longer word still counts.
	 */
	private boolean hasBlockedKeyword(StatusBarNotification sbn) {
		Bundle extras = sbn.getNotification().extras;
		if (extras != null) {
			CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
			String title = text != null ? text.toString() : null;
			ArrayList<String> keywords = getBlockKeywords();
			// Stops at the first keyword found in the text.
			for (int it = 0, c = keywords.size(); it < c; it++) {
				if (!TextUtils.isEmpty(title)
						&& title.contains(keywords.get(it))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Exact match on package name; a null or empty name never matches.
	 */
	private boolean isBlockedPackage(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			for (int it = 0, c = blockedApps.size(); it < c; it++) {
				if (packageName.equals(blockedApps.get(it).getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Built once with two fixed keywords and reused on every later call.
	 */
	private ArrayList<String> getBlockKeywords() {
		if (blockKeywords == null) {
			blockKeywords = new ArrayList<String>();
			blockKeywords.add("房产");
			blockKeywords.add("销售");
		}
		return blockKeywords;
	}

	private boolean isVibrationPackage(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			for (int it = 0, c = vibrationApps.size(); it < c; it++) {
				if (packageName.equals(vibrationApps.get(it).getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onConnected(Bundle arg0) {
		connected = true;
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		connected = false;
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		super.onDestroy();
		// Only a client that is still connected is disconnected and cleared.
		if (apiClient != null && apiClient.isConnected()) {
			apiClient.disconnect();
			apiClient = null;
		}
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		// Reloading here lets provider changes apply without restarting the listener, at the cost
		// of two queries per notification.
		loadAppLists();
		String packageName = sbn.getPackageName();

		// Blocking is checked before disturb time, and both come before the vibration path.
		if (isBlockedPackage(packageName) || hasBlockedKeyword(sbn)) {
			cancelNotification(sbn.getKey());
		} else if (AppUtils.isInDisturbTime()) {
			cancelNotification(sbn.getKey());
		} else {

			// 一旦使用 cancelNotification api, 这个行为不可以逆转.

			Notification notification = sbn.getNotification();
			if (notification != null) {
				if (isVibrationPackage(packageName)) {
					cancelNotification(sbn.getKey());

					// If a notification with the same id and post time is still active after the
					// cancel, the method returns without re-posting it.
					for (int x = 0; x < getActiveNotifications().length; x++) {
						if (getActiveNotifications()[x].getId() == sbn.getId()
								&& getActiveNotifications()[x].getPostTime() == sbn
										.getPostTime()) {
							return;
						}
					}

					// The posted Notification object itself is changed: its icon is replaced,
					// vibration is added to its defaults and auto-cancel is set. It is then posted
					// by this app under the original id.
					notification.icon = R.drawable.ic_notify_gray;
					NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notification.defaults |= Notification.DEFAULT_VIBRATE;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					nm.notify(sbn.getId(), notification);
					return;
				}
			}
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super
				.onStartCommand(intent, flags, startId);
	}

}
