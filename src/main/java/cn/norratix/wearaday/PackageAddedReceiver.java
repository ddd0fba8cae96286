/*
 * Receiver for the package-added broadcast that passes the installed package name to the drawer
 * fragment's markAppDone. Other actions and intents without a pkg extra are ignored.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageAddedReceiver extends BroadcastReceiver {
	final NavigationDrawerFragment fragment;

	PackageAddedReceiver(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.norratix.wearaday.packageAdded")) {
			String pkg = intent.getStringExtra("pkg");

			if (pkg != null)
				this.fragment.markAppDone(pkg);
		}
	}
}
