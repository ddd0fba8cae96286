/*
 * Rebuilds the shared manage list in the background: doInBackground clears it and adds every
 * installed application whose manifest metadata declares a wearable app. onPostExecute, on the
 * main thread, clears the loading flag, sends a sync request to the watch and posts message 1 to
 * redraw. While the list is being refilled, the loadingApps flag keeps the receiver and the
 * handler from starting other work or redrawing.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.AppManageInfo;

import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.List;

class LoadAppsTask extends  AsyncTask<Void, Integer, List> {
	 
	final DownloadAppFragment owner;
    
	 private Context context; 
	
   public LoadAppsTask(DownloadAppFragment fragment, Context paramContext)
    {
	   owner = fragment;
      this.context = paramContext;
    }

	protected List loadInstalledApps(Void[] params)
    {
      
      // The flag is set first, so broadcasts that arrive during the scan are held off.
      owner.loadingApps = true;
      PackageManager localPackageManager = this.context.getPackageManager();
   
      // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in.
      Iterator<ApplicationInfo> localIterator = localPackageManager.getInstalledApplications(128).iterator();
 	  
 	  if (AppData.getInstance().manageList.size() > 0) {
       AppData.getInstance().manageList.clear();
       }

 	  
       while (localIterator.hasNext())
       {
         ApplicationInfo localApplicationInfo = localIterator.next();
         Bundle localBundle = localApplicationInfo.metaData;
         
         AppManageInfo localAppManageInfo = null;
         // Applications without metadata are skipped.
         if (localBundle != null) {
            // only apps that ship a wearable app are listed
            if (localBundle.containsKey("com.google.android.wearable.beta.app"))
            {
                localAppManageInfo = new AppManageInfo(this.context, localApplicationInfo, Boolean.valueOf(true));
            }
            else if (localBundle.containsKey("com.google.android.wearable.app"))
            {
                localAppManageInfo = new AppManageInfo(this.context, localApplicationInfo, Boolean.valueOf(true));
            }
                     
            // Either metadata key produces the same entry, which is marked launchable;
            // applications with neither key are left out.
            if (localAppManageInfo != null) {
        	  localAppManageInfo.setLaunchable(true);
        	  owner.manageList.add(localAppManageInfo);
          }
         
         }
       }
       
       Logger.e((new StringBuilder("DownloadAppFragment appManageList size:")).append(owner.manageList.size()).toString(), "NORRATIX");
       // The shared list itself is returned; onLoaded does not read it.
       return owner.manageList;
    
   }
	protected void onLoaded(List result){
		owner.loadingApps = false;
		owner.sendSyncRequest("/app_manage_sync_cn");
		owner.appManageHandler.sendEmptyMessage(1);
    }

		@Override
	    protected List doInBackground(Void... params)
	    {
	        return loadInstalledApps(params);
	    }

	    @Override
	    protected void onPostExecute(List result)
	    {
	    	onLoaded(result);
	    }
}
