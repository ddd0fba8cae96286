/*
 * Listens for an app-specific broadcast and, when its action matches, asks the main activity's
 * drawer fragment to recheck whether to show or hide its companion-app entry.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class GoogleAppInstalledReceiver extends BroadcastReceiver {
	final MainActivity activity;

	GoogleAppInstalledReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.equals("cn.norratix.wearaday.googleapp.installed", action)) {
			activity.drawerFragment.updateGoogleAppVisibility();
		}
	}
}
