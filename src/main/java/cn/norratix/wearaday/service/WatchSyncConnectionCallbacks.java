/*
 * Once the Google API client connects, reads the battery percentage and sends it through the sync
 * service; a suspended connection is ignored.
 */
package cn.norratix.wearaday.service;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

class WatchSyncConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final WatchSyncService service;

    WatchSyncConnectionCallbacks(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void onConnected(Bundle bundle) {
        service.sendBatteryLevel(service.getBatteryPercent());
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
