/*
 * Starts a face download from a row: sends a collect-download broadcast with the face id, zeroes
 * the row's progress bar and switches the row to the downloading look.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class FaceDownloadClickListener implements View.OnClickListener {
	final FaceListAdapter3 adapter;
	final Facer face;
	final ProgressBar progressBar;
	final Button button;
	final Button otherButton;
	
	FaceDownloadClickListener(FaceListAdapter3 adapter, Facer face, ProgressBar progressBar, Button button, Button otherButton) {
		this.adapter = adapter;
		this.face = face;
		this.progressBar = progressBar;
		this.button = button;
		this.otherButton = otherButton;
	}
	
	public void onClick(View paramView) {
		AppUtils.sendCollectDownloadBroadcast(adapter.context,
				face.id);
		// Zeroed so the bar does not keep the value getView set from getConsumptionCount.
		progressBar
				.setProgress(0);
		adapter.showDownloading(progressBar, button, otherButton);
	}
}
