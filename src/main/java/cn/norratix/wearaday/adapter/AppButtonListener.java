/*
 * Handles clicks on an app row's action button by switching on the code from app.resolveState().
 * Code 0 starts a download through ApiClient, tags the item with channel "newApp", adds it to
 * AppData's completedDownloads and has AppListAdapter show the row's progress look. Code 1 pauses
 * that download, 2 resumes it, 3 installs the APK when its file exists, and 4 launches the app;
 * any other code does nothing.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.http.ApiClient;

import java.io.File;

class AppButtonListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final AppItem app;
	final Button button;
	final ProgressBar progressBar;
	/**
	 * Holds the int that AppListAdapter passes, which is the item's id rather than its row index;
	 * it feeds bindDownloadButton, getApkPath and launchAppIfReady.
	 */
	final int position;

	AppButtonListener(AppListAdapter adapter, AppItem app, Button button,
			ProgressBar progressBar, int position) {
		super();
		this.adapter = adapter;
		this.app = app;
		this.button = button;
		this.progressBar = progressBar;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (app.resolveState()) {
		case 0:
			ApiClient.startDownload(adapter.context, app.getId());
			app.setChannel("newApp");
			AppData.getInstance().completedDownloads.add(app);
			adapter.bindDownloadButton(button, progressBar, position);
			break;
		case 1:
			ApiClient.pauseDownload(adapter.context, app.getId());
			break;
		case 2:
			ApiClient.resumeDownload(adapter.context, app.getId());
			break;
		case 3:
			String apkPath = AppUtils.getApkPath(position);
			if (new File(apkPath).exists()) {
				AppUtils.installApk(adapter.context, apkPath);
			}
			break;
		case 4:
			AppUtils.launchAppIfReady(adapter.context, position);
			break;
		default:
			break;
		}
	}
}
