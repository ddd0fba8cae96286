/*
 * Routes app-management broadcasts to the fragment, but only while it shows list type 203: a
 * delete is pushed to the watch as a data item, sync notices redraw or ask the watch to sync, and
 * package add or remove notices update the shared managed list.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

class AppManageReceiver extends BroadcastReceiver
{
  final DownloadAppFragment owner;	
  
  AppManageReceiver(DownloadAppFragment fragment) {
		super();
		owner = fragment;
	}
	
  @Override
  public void onReceive(Context context, Intent intent){
	 String action;
	 
		  if (intent != null) {
			  action = intent.getAction(); 
		  } else {
			  return;
		  }
		  // Broadcasts that arrive while the fragment shows another list type are ignored.
		  if (203 == owner.listType) {
			        if (action.equals("cn.norratix.store.appmanagedelete")) {
			        	String app = intent.getStringExtra("package");
			        	owner.sendDataItem("/app_manage_cn", "key_app_manage_delete", app);
			        } else if (action.equals("cn.norratix.store.appmanagesync")) {
			        	
			        	owner.appManageHandler.sendEmptyMessage(1);                  
			        } else if (action.equals("cn.norratix.store.appmanagesync.towatch")) {
			        	// No sync request is sent while a load runs; the load task sends its own
			        	// when it finishes.
			        	if (!owner.loadingApps) {
			        		owner.sendSyncRequest("/app_manage_sync_cn");
			        	
			        	}
			        } else if (TextUtils.equals("cn.norratix.store.appManagepackageAdded", action)) {
			        	String pkg = intent.getStringExtra("pkg");
			                      
			        	// A package added during a running load is skipped, because that load
			        	// scans the installed apps itself.
			        	if (!owner.loadingApps) {
			        		LoadPackageTask loadPackagetTask = new LoadPackageTask(owner, owner.getActivity(),pkg );
			        		loadPackagetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			        	}
			        } else if (TextUtils.equals("cn.norratix.store.appManagepackageRemove", action)) {		        	
			        	String pkg = intent.getStringExtra("pkg");		        	
			        	owner.removeManagedApp(pkg);
			        	
			        }
			   }
			  
	}
}
