/*
 * Handles clicks on an app row's action button in MixedListAdapter by switching on
 * app.resolveState(). Code 0 starts a download via ApiClient, sets channel "newApp", adds the item
 * to AppData's completedDownloads and has the adapter show the progress look. Code 1 pauses, 2
 * resumes, 3 installs the APK if its file exists and 4 launches the app; other codes do nothing.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;

class MixedAppButtonListener implements View.OnClickListener {

	final MixedListAdapter adapter;
	final AppItem app;
	final Button button;
	final ProgressBar progressBar;
	/**
	 * MixedListAdapter passes the app's id here, not the row index; bindDownloadButton, getApkPath
	 * and launchAppIfReady all receive it.
	 */
	final int position;

	MixedAppButtonListener(MixedListAdapter adapter, AppItem app, Button button,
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
