/*
 * Accepts the result of a Wearable DataApi put made for WatchSyncService and discards it, so the
 * caller gets no status, success or failure signal.
 */
package cn.norratix.wearaday.service;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class WatchSyncNoopCallbackA implements ResultCallback<DataApi.DataItemResult> {
    final WatchSyncService service;

    WatchSyncNoopCallbackA(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void onResult(DataApi.DataItemResult result) {

    }
}
