/*
 * Broadcasts a face sync request for its item's id, then enables the held button, which
 * DownloadAdapter passes in as the sync button itself.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class ResumeClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    AppUtils.sendFaceSyncBroadcast(owner.context, item.id);
	    button.setEnabled(true);

	}

	final DownloadAdapter owner;
	final Facer item;
	final Button button;

	ResumeClickListener(DownloadAdapter adapter, Facer item, Button button) {
		owner = adapter;
		this.item = item;
		this.button = button;
	}

}
