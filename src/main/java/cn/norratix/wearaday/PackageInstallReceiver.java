/*
 * Re-broadcasts each system package-added event as the app's own action, carrying only the package
 * name.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Declared in the manifest for the system's package-added broadcast: tells the app's screens,
 * which listen for "cn.norratix.wearaday.packageAdded" with the package name in "pkg".
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            Intent added = new Intent("cn.norratix.wearaday.packageAdded");
            // The data URI has the form package:<name>, and getSchemeSpecificPart leaves just
            // <name>.
            added.putExtra("pkg", intent.getData().getSchemeSpecificPart());
            context.sendBroadcast(added);
        }
    }
}
