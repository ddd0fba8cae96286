package cn.norratix.wearaday.utils;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

/**
 * Handles uploads from sendFaceToWatch, so a failed upload goes unnoticed.
 */
final class DataItemResultCallback implements ResultCallback<DataApi.DataItemResult> {
    @Override
    public void onResult(DataApi.DataItemResult dataItemResult)
    {
        // The result of the data item upload is ignored.
    }
}
