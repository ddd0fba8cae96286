/*
 * Turns a face-detail JSON reply into a Facer off the main thread, then copies it into
 * FaceDetailActivityV2 on the main thread. doInBackground only parses; onPostExecute hands the
 * result to applyResult, which writes the face, its titles and the toolbar title into the
 * activity's fields and then calls refreshViews. A null result leaves the activity untouched.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.LocaleUtils;

import org.json.JSONObject;

class FaceDetailLoadTask2 extends AsyncTask<JSONObject, Void, Facer> {
	
	final FaceDetailActivityV2 activity;

	FaceDetailLoadTask2(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}
	
	/**
	 * Only the first argument is read. A missing "code" key reads as -1, so a reply without it
	 * yields null, just like any non-zero code.
	 */
	protected Facer parseResponse(JSONObject... jsons) {
		Facer facer = null;
		if (jsons != null && jsons[0] != null) {
			int respCode = jsons[0].optInt("code", -1);
			if (respCode == 0) {
				JSONObject json = jsons[0].optJSONObject("data");
				facer = Facer.fromJson(json);
			}
		}
		return facer;
	}

	protected void applyResult(Facer result) {
		super.onPostExecute(result);
		if (result != null) {
			activity.face = result;
			// The shared facers list only gains the face when no equal entry is already there, so
			// reloading the same face does not add a second copy.
			if (!AppData.getInstance().facers.contains(result)) {
				AppData.getInstance().facers.add(result);
			}
			activity.title = result.getTitle();
			activity.titleEnglish = result.getEnglishName();
			// 没有第二名称时沿用第一名称
			if (TextUtils.isEmpty(activity.titleEnglish)) {
				activity.titleEnglish = activity.title;
			}
			// Both titles are set before this call because the toolbar title is chosen from them.
			activity.toolbarTitle = LocaleUtils.pickLocalizedText(
					activity.context, activity.title, activity.titleEnglish);
			// Runs last so the views see the face, both titles and the toolbar title together.
			activity.refreshViews();
		}
	}

	@Override
	protected Facer doInBackground(JSONObject... params) {
		return parseResponse(params);
	}
	@Override
	protected void onPostExecute(Facer result) {
		applyResult(result);
	}
	
	
}
