/*
 * JSON callback for face detail requests: a successful response is passed, together with the
 * activity, to a FaceDetailLoadTask on the thread pool, and an empty response does nothing.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class FaceDetailCallback implements JsonCallback {
	
	final FaceDetailActivity activity;
	
	FaceDetailCallback(FaceDetailActivity activity)
    {
        this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject paramJSONObject)
	{
	  (new FaceDetailLoadTask(this.activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[] { paramJSONObject });
	}
	
	@Override
	  public void onEmpty()
	  {
	  }

}
