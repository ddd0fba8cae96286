/*
 * Reacts to each broadcast by acting on the locationClient of the LocationService it was built
 * with. Which of two calls it makes depends on a check against that same client.
 */
package cn.norratix.wearaday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears "com.action.location.request": starts the location client, or asks the started one for a
 * new fix.
 */
class LocationRequestReceiver extends BroadcastReceiver {
    final LocationService service;

    LocationRequestReceiver(LocationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Until the service has created locationClient the broadcast is dropped, so an early
        // request is lost rather than queued.
        if (service.locationClient == null) {
            return;
        }
        if (service.locationClient.c()) {
            service.locationClient.b();
        } else {
            service.locationClient.d();
        }
    }
}
