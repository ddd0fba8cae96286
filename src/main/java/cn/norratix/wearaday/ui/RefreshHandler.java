/*
 * Redraws the download manager's task list on each message and then posts message 0 again one
 * second later, so once started it keeps refreshing every second.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;

class  RefreshHandler extends Handler
{
	final DownloadManagerActivity activity;
	
	RefreshHandler(DownloadManagerActivity activity) {
		super();
		this.activity = activity;
		}
	

	
	@Override
	public void handleMessage(Message msg) {
	  
   activity.taskAdapter.notifyDataSetChanged();
	
   sendEmptyMessageDelayed(0, 1000);
    }
}
