/*
 * Click handler on WatchFaceAdapter's open button that acts only for selected faces. It sends the
 * DIY download broadcast with the id as a string, resets the bar to 0 and switches the row to the
 * working look through showWorking. For other faces the click does nothing.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class ItemProgressClickListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final Facer item;
	final ProgressBar progressBar;
	final Button button1;
	final Button button2;

	ItemProgressClickListener(WatchFaceAdapter adapter, Facer item,
			ProgressBar progressBar2, Button button1, Button button2) {
		this.adapter = adapter;
		this.item = item;
		progressBar = progressBar2;
		this.button1 = button1;
		this.button2 = button2;
	}

	@Override
	public void onClick(View v) {
		if (item.isSelected()) {
			AppUtils.sendDiyDownloadBroadcast(adapter.context, item.id + "");

			progressBar.setProgress(0);
			adapter.showWorking(progressBar, button1, button2);
		}
	}
}
