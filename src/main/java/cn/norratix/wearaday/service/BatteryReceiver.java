/*
 * Holds the WatchService it was built with and overwrites that service's batteryStatus on every
 * broadcast it receives.
 */
package cn.norratix.wearaday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the service's battery intent current: each ACTION_BATTERY_CHANGED replaces it.
 */
class BatteryReceiver extends BroadcastReceiver {
    final WatchService service;

    BatteryReceiver(WatchService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The field is replaced rather than merged, so it always holds the newest broadcast's
        // extras.
        service.batteryStatus = intent;
    }
}
