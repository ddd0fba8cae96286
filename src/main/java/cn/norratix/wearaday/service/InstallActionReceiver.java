/*
 * Turns the two installer broadcasts into calls on InstallService: the download action runs
 * download, the install action runs install, and any other action is ignored. InstallService
 * registers it without a handler, so these calls run on the main thread.
 */
package cn.norratix.wearaday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstallActionReceiver extends BroadcastReceiver {
    final InstallService service;

    InstallActionReceiver(InstallService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.action.google.app.download".equals(intent.getAction())) {
            service.download();
        } else if ("com.action.google.app.install".equals(intent.getAction())) {
            service.install();
        }
    }
}
