/*
 * Broadcasts a delete request for its face with the flag false, then gives the held button the
 * delete background. No visibility or enabled state changes.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class DownloadStartClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		AppUtils.sendFaceDeleteBroadcast(owner.context, item.id, false);
		button.setBackgroundResource(R.drawable.download_delete_selector);
	}

	final DownloadAdapter owner;
	final Facer item;
	final Button button;

	DownloadStartClickListener(DownloadAdapter adapter, Facer item,
			Button button) {
		owner = adapter;
		this.item = item;
		this.button = button;
	}

}
