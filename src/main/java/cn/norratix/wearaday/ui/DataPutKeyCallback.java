/*
 * Result callback for the key/value data items put by sendDataItem; each result is cast to a data
 * item result and otherwise ignored, so no outcome is acted on.
 */
package cn.norratix.wearaday.ui;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class DataPutKeyCallback implements ResultCallback {
	final DownloadAppFragment owner;
	
	DataPutKeyCallback(DownloadAppFragment fragment) {
		owner = fragment;
	}
	
	public void onDataItemResult(DataApi.DataItemResult dataItemResult)
    {
    }

	@Override
	public void onResult(Result result) {
		onDataItemResult((DataApi.DataItemResult)result);
	}


}
