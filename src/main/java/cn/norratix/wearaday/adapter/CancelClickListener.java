/*
 * Click handler that broadcasts a download-zip request for its face's id, then switches the row to
 * its downloading look.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class CancelClickListener implements View.OnClickListener {
	final DownloadAdapter owner;
	final Facer item;
	final ProgressBar progressBar;
	final Button btnFetch, btnCancel, btnSync;

	CancelClickListener(DownloadAdapter adapter, Facer item,
			ProgressBar progressBar, Button btnFetch, Button btnCancel,
			Button btnSync) {
		owner = adapter;
		this.item = item;
		this.progressBar = progressBar;
		this.btnFetch = btnFetch;
		this.btnCancel = btnCancel;
		this.btnSync = btnSync;
	}

	@Override
	public void onClick(View v) {
		AppUtils.sendFaceDownloadZipBroadcast(owner.context, item.id);

		// Progress is zeroed before showDownloading makes the bar visible, so the bar does not
		// show an earlier value.
		progressBar.setProgress(0);
		owner.showDownloading(progressBar, btnFetch, btnCancel, btnSync);
	}
}
