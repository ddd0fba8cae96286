/*
 * Uploads the avatar file off the main thread through UserCenterActivity.uploadAvatar, then parses
 * the JSON reply on the main thread. It posts 0 or -1 to a new UploadResultHandler, which
 * refreshes the avatar or reports failure. On success a non-empty Data string becomes the stored
 * headpic preference.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.utils.PrefsUtils;

class HeadPicUploadTask extends AsyncTask<Void, Void, String> {
	final UserCenterActivity activity;
	Intent intent;
	File file;

	HeadPicUploadTask(UserCenterActivity activity, Intent intent, File file) {
		this.activity = activity;
		this.intent = intent;
		this.file = file;
	}

	@Override
	protected String doInBackground(final Void... params) {
		return activity.uploadAvatar(file);
	}

	protected void onPostExecute(String result) {
		onUploaded(result);
	}

	protected void onUploaded(String result) {
		// A null result shows no message at all; unparsable JSON reports a failure.
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				// A missing Code counts as 1, so only an explicit 0 is success. An empty or
				// missing Data leaves the stored headpic unchanged.
				if (json.optInt("Code", 1) == 0) {
					new UploadResultHandler(activity, intent).sendEmptyMessage(0);
					String head = json.optString("Data", "");
					if (!TextUtils.isEmpty(head)) {
						PrefsUtils.putString(activity.getApplicationContext(), "headpic", head);
					}
				} else {
					new UploadResultHandler(activity, intent).sendEmptyMessage(-1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new UploadResultHandler(activity, intent).sendEmptyMessage(-1);
			}
		}
	}
}
