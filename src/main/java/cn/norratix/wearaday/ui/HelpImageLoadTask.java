package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpImageLoadTask extends AsyncTask<Void, Void, ArrayList> {

	final FaceHelpActivity activity;
	
	public HelpImageLoadTask(FaceHelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread; returns null on an empty response, a non-zero Code or unparsable
	 * JSON.
	 */
	protected ArrayList fetchImageList(Void... params) {
		ArrayList result = null;
		String jsonText = activity.uploadImages();
		if (!TextUtils.isEmpty(jsonText)) {
			// Cleared before parsing, so a failed parse leaves imagePaths empty.
			activity.imagePaths.clear();
			try {
				JSONObject json = new JSONObject(jsonText);
				int respCode = json.optInt("Code", -1);
				if (respCode == 0) {
					// A missing Data array still counts as success and yields the empty list.
					JSONArray images = json.optJSONArray("Data");
					if (images != null) {
						for (int i = 0; i < images.length(); i++) {
							String image = images.optString(i);
							activity.imagePaths.add(image);
						}
					}
					result = activity.imagePaths;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Posts feedback whatever the upload gave, null included.
	 */
	protected void applyImages(ArrayList result) {
		activity.postFeedback();
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return fetchImageList(params);
	}
	@Override
	protected void onPostExecute(ArrayList result) {
		applyImages(result);
	}

}
