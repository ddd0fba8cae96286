/*
 * Passes each successful JSON response to a new DataLoadTask on AsyncTask's shared thread pool, so
 * tasks may run in parallel; empty responses are ignored.
 */
package cn.norratix.wearaday;

import android.os.AsyncTask;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class JsonTaskCallbackV implements JsonCallback{
	final MainActivity activity;
	JsonTaskCallbackV(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(JSONObject response) { 
		new DataLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				response);			
	}

	@Override
	public void onEmpty() {
	}
}
