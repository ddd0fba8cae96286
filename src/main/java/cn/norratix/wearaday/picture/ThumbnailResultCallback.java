/*
 * Result callback for the thumbnail archive put that WearSyncHelper.sendThumbnailCommand issues;
 * it only logs the status the Data Layer reports.
 */
package cn.norratix.wearaday.picture;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class ThumbnailResultCallback implements ResultCallback {

    final WearSyncHelper helper;

    ThumbnailResultCallback(WearSyncHelper helper) {
        this.helper = helper;
    }

    public void logStatus(DataApi.DataItemResult result) {
        Log.e("", "--------========== send Modify Command To Wear  Wearable status : " + result.getStatus().toString());
    }

    @Override
    public void onResult(Result result) {
        // The cast holds because sendThumbnailCommand only registers this on a PendingResult of
        // DataItemResult.
        logStatus((DataApi.DataItemResult) result);
    }


}
