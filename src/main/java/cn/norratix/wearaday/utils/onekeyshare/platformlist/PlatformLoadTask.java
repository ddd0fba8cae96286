/*
 * Loads the share SDK's platform list off the UI thread, then hands the result, with the owning
 * controller's params, to that controller's platform grid for display.
 */
package cn.norratix.wearaday.utils.onekeyshare.platformlist;

import android.os.AsyncTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

class PlatformLoadTask extends AsyncTask<Void, Void, Platform[]>{
	
	final ShareListController owner;
	PlatformLoadTask(ShareListController owner) {
		this.owner = owner;
	}
	
	@Override
	protected Platform[] doInBackground(Void... params) {
		Platform[] list = ShareSDK.getPlatformList();
		return list;
	}
	
	@Override
	protected void onPostExecute(Platform[] result) {
		owner.platformGrid.showPlatforms(result, owner.params);
	}
}
