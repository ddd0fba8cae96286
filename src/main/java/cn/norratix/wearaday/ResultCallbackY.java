/*
 * Casts each generic Result to DataItemResult and forwards it to onDataItemResult, which has an
 * empty body; a result of another type throws ClassCastException.
 */
package cn.norratix.wearaday;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi.DataItemResult;

class ResultCallbackY implements ResultCallback{
	final MainActivity activity;
	ResultCallbackY(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResult(Result result) {
		onDataItemResult((DataItemResult)result);	
	}
	
	public void onDataItemResult(DataItemResult result)
	{
	}
}
