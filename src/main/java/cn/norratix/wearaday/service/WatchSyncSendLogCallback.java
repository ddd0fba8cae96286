/*
 * Receives the result of a Wearable DataApi put made for WatchSyncService and only logs its status
 * at error level with an empty tag; nothing else is done with it.
 */
package cn.norratix.wearaday.service;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;

class WatchSyncSendLogCallback implements ResultCallback<DataApi.DataItemResult> {
    final WatchSyncService service;

    WatchSyncSendLogCallback(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void onResult(DataApi.DataItemResult result) {

        final Status status = result.getStatus();
        Log.e("","----------sendDataToWearable status: " + status.toString());
    }
}
