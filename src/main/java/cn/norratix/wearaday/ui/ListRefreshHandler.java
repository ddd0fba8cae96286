/*
 * Handler that redraws the fragment's download list on any message, and does nothing when no
 * download adapter exists.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;

class ListRefreshHandler extends Handler {
	final DownloadAppFragment owner;
	ListRefreshHandler(DownloadAppFragment fragment) {
		super();
		owner = fragment;
	}
	

	
	@Override
	public void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
	    if (owner.downloadAdapter != null)
	      owner.downloadAdapter.notifyDataSetChanged();
	 }
}
