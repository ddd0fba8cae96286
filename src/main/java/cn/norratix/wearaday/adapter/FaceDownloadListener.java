/*
 * Download-button handler for a watch face row. It sends the download broadcast for the face's id
 * through AppUtils and resets the row's progress bar to 0. It then calls
 * FaceListAdapter2.showDownloading to switch the row to the downloading look at once, without
 * waiting on the broadcast.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class FaceDownloadListener implements View.OnClickListener {

	final FaceListAdapter2 adapter;
	final Facer face;
	final ProgressBar progressBar;
	final Button down;
	final Button down2;
	final Button share;

	FaceDownloadListener(FaceListAdapter2 adapter, Facer face,
			ProgressBar progressBar, Button down, Button down2, Button share) {
		this.adapter = adapter;
		this.face = face;
		this.progressBar = progressBar;
		this.down = down;
		this.down2 = down2;
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		AppUtils.sendFaceDownloadZipBroadcast(adapter.context, face.id);
		progressBar.setProgress(0);
		adapter.showDownloading(progressBar, down, down2, share);
	}

}
