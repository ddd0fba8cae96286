/*
 * Result callback for the removal put request that WearSyncHelper.sendDeleteCommand issues; it
 * only logs the status the Data Layer reports.
 */
package cn.norratix.wearaday.picture;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class RemoveResultCallback implements ResultCallback {

    final WearSyncHelper helper;

    RemoveResultCallback(WearSyncHelper helper) {
        this.helper = helper;
    }

    public void logStatus(DataApi.DataItemResult result) {
        Log.e("", "--------========== send  remove command  To  Wearable status : " + result.getStatus().toString());
    }

    @Override
    public void onResult(Result result) {
        // The cast holds because sendDeleteCommand only registers this on a PendingResult of
        // DataItemResult.
        logStatus((DataApi.DataItemResult) result);
    }
}
