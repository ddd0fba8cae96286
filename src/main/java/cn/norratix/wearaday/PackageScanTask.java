/*
 * Scans installed packages in the background into the shared AppData list, then reads two provider
 * tables to flag matching entries. doInBackground delegates to scanInstalledApps, and
 * onPostExecute delegates to onScanFinished on the UI thread. The scan appends to appInfoList and
 * then marks entries in place. Provider rows are held only long enough to compare package names.
 */
package cn.norratix.wearaday;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Fills AppData.appInfoList in the background. It then flags entries that also appear in the
 * provider's local_apps (blocked) and vibration_apps (vibration) tables.
 */
class PackageScanTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;

	PackageScanTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(Void result) {
		onScanFinished(result);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return scanInstalledApps(arg0);
	}

	/**
	 * Keeps user apps plus six named system packages, and drops every other system app. For each
	 * kept package, it records the label, package name, version, APK size and notify state 2 when
	 * the package appears in the notification list.
	 */
	protected Void scanInstalledApps(Void... arg0) {
		ArrayList<String> appNotifyPkgs = AppUtils
				.loadNotificationPackages(activity);

		for (PackageInfo packageInfo : activity.getPackageManager()
				.getInstalledPackages(0)) {
			// skip system apps except the Google services listed here
			if ((((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
					&& (!packageInfo.applicationInfo.packageName
							.equals("com.google.android.gms"))
					&& (!packageInfo.applicationInfo.packageName
							.equals("com.google.android.googlequicksearchbox"))
					&& (!packageInfo.applicationInfo.packageName
							.equals("com.google.android.wearable.app"))
					&& (!packageInfo.applicationInfo.packageName
							.equals("com.android.vending"))
					&& (!packageInfo.applicationInfo.packageName
							.equals("com.google.android.gsf")) && (!packageInfo.applicationInfo.packageName
						.equals("com.google.android.gsf.login")))) {
				continue;
			} else {
				AppInfo2 appInfo = new AppInfo2();
				appInfo.setName(packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());
				appInfo.setPackageName(packageInfo.packageName);
				appInfo.setVersionName(packageInfo.versionName);
				appInfo.setVersionCode(packageInfo.versionCode);
				appInfo.setPackageInfo(packageInfo);
				// Size is the byte length of the base APK; File.length returns 0 when the file
				// cannot be read.
				appInfo.setSize(new File(packageInfo.applicationInfo.publicSourceDir).length());
				// A null list from loadNotificationPackages leaves every notify state at its
				// default.
				if (appNotifyPkgs != null) {
					for (int j = 0; j < appNotifyPkgs.size(); j++) {
						if (packageInfo.packageName.equals(appNotifyPkgs.get(j))) {
							appInfo.setNotifyState(2);
						}
					}
				}
				AppData.getInstance().appInfoList.add(appInfo);
			}
		}
		
		ArrayList<AppInfo2> appBlockList = new ArrayList<AppInfo2>();
		Cursor cursor2 = activity.getContentResolver().query(
				Uri.parse("content://cn.norratix.wearaday.provider/local_apps"), null,
				null, null, null);
		// The count and moveToFirst checks skip reading for a null or empty cursor; a non-null
		// cursor is closed either way.
		if (null != cursor2 && cursor2.getCount() > 0 && cursor2.moveToFirst()) {
			do {
				AppInfo2 app = new AppInfo2();
				app.setName(cursor2.getString(cursor2.getColumnIndex("name")));
				app.setPackageName(cursor2.getString(cursor2.getColumnIndex("pkg")));
				app.setVersionName(cursor2.getString(cursor2.getColumnIndex("verName")));
				app.setVersionCode(cursor2.getInt(cursor2.getColumnIndex("verCode")));
				app.setBlocked(cursor2.getInt(cursor2.getColumnIndex("block"))==0
						? false
						: true);
				app.setSize(cursor2.getLong(cursor2.getColumnIndex("size")));
				appBlockList.add(app);
			} while (cursor2.moveToNext());
		}
		if (cursor2 != null) {
			cursor2.close();
		}
		// Each provider row is compared with each installed entry until the first package-name
		// match. For example, 3 rows and 100 installed apps take at most 300 comparisons. Being
		// listed is enough: blocked is set to true whatever the row's block column holds.
		int localLen = appBlockList.size();
		// Taken once and reused for the vibration pass, which holds because nothing is added to
		// the list in between.
		int installedLen = AppData.getInstance().appInfoList.size();
		for (int i = 0; i < localLen; i++) {
			AppInfo2 app = appBlockList.get(i);
			for (int j = 0; j < installedLen; j++) {
				AppInfo2 fullApp = (AppInfo2) AppData.getInstance().appInfoList.get(j);
				if (app.getPackageName().equals(fullApp.getPackageName())) {
					fullApp.setBlocked(true);
					break;
				}
			}
		}
		ArrayList<AppInfo2> appLocalList = new ArrayList<AppInfo2>();
		Cursor cursor3 = activity.getContentResolver().query(
				Uri.parse("content://cn.norratix.wearaday.provider/vibration_apps"), null,
				null, null, null);
		if (null != cursor3 && cursor3.getCount() > 0 && cursor3.moveToFirst()) {
			do {
				AppInfo2 app = new AppInfo2();
				app.setName(cursor3.getString(cursor3.getColumnIndex("name")));
				app.setPackageName(cursor3.getString(cursor3.getColumnIndex("pkg")));
				app.setVersionName(cursor3.getString(cursor3.getColumnIndex("verName")));
				app.setVersionCode(cursor3.getInt(cursor3.getColumnIndex("verCode")));
				app.setBlocked(cursor3.getInt(cursor3.getColumnIndex("block"))==0
						? false
						: true);
				app.setVibration(cursor3.getInt(cursor3.getColumnIndex("vibration"))==0
						? false
						: true);
				app.setSize(cursor3.getLong(cursor3.getColumnIndex("size")));
				appLocalList.add(app);
			} while (cursor3.moveToNext());
		}
		if (cursor3 != null) {
			cursor3.close();
		}
		// Same matching as above: vibration is set to true for any listed package, whatever the
		// row's vibration column holds.
		localLen = appLocalList.size();
		for (int i = 0; i < localLen; i++) {
			AppInfo2 app = appLocalList.get(i);
			for (int j = 0; j < installedLen; j++) {
				AppInfo2 fullApp = (AppInfo2) AppData.getInstance().appInfoList.get(j);
				if (app.getPackageName().equals(fullApp.getPackageName())) {
					fullApp.setVibration(true);
					break;
				}
			}
		}
		return null;
	}

	/**
	 * Runs on the UI thread through onPostExecute, and setting splashShown is its only effect.
	 */
	protected void onScanFinished(Void result) {
		MainActivity.splashShown = true;
	}
}
