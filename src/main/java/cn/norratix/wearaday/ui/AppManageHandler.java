/*
 * Main-thread handler that redraws the managed-app list on message 1, which the receiver, the load
 * tasks and removeManagedApp of the fragment post after the shared list changes.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;

class AppManageHandler extends Handler {
	final DownloadAppFragment owner;
	
	AppManageHandler(DownloadAppFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // refresh the managed app list
            case 1:              
            	 Logger.e("DownloadAppFragment MSG_APP_MANAGE_NOTIFY_LIST", "NORRATIX");
                // The redraw is skipped while a load task runs, since the task clears and refills
                // the shared list; the task posts message 1 again when it ends.
                if ((owner.manageAdapter != null) && (!owner.loadingApps)) {
                    owner.manageAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

}
