/*
 * Parses a JSON object off the UI thread with MainActivity.parseResult, using only the first
 * argument; a null array or null first element yields null. The list then reaches onResultParsed
 * on the UI thread.
 */
package cn.norratix.wearaday;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

class ResultParseTask extends AsyncTask<JSONObject, Void, ArrayList> {
	final MainActivity activity;

	ResultParseTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		onResultParsed(result);
	}

	@Override
	protected ArrayList doInBackground(final JSONObject... params) {
		return parseResult(params);
	}

	protected ArrayList parseResult(final JSONObject... params) {
		if (params != null && params[0] != null) {
			return activity.parseResult(params[0]);
		}
		return null;
	}

	protected void onResultParsed(ArrayList result) {
		super.onPostExecute(result);
	}
}
