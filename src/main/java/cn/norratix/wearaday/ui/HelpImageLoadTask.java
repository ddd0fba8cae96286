/*
 * Uploads the activity's images in the background and then posts the feedback on the main thread.
 * fetchImageList calls uploadImages and refills the activity's imagePaths from the reply's "Data"
 * array. applyImages then either reports failure or calls postFeedback.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

public class HelpImageLoadTask extends AsyncTask<Void, Void, ArrayList> {

	final FaceHelpActivity activity;
	private boolean uploadFailed;
	
	public HelpImageLoadTask(FaceHelpActivity activity) {
		this.activity = activity;
	}

	protected ArrayList fetchImageList(Void... params) {
		ArrayList result = null;
		String jsonText = activity.uploadImages();
		if (!TextUtils.isEmpty(jsonText)) {
			// Cleared before parsing. A parse error or a non-zero code leaves the list empty or
			// partly filled.
			activity.imagePaths.clear();
			try {
				JSONObject json = new JSONObject(jsonText);
				// A missing "Code" key reads as -1 and counts as failure.
				int respCode = json.optInt("Code", -1);
				if (respCode == 0) {
					JSONArray images = json.optJSONArray("Data");
					if (images != null) {
						for (int i = 0; i < images.length(); i++) {
							String image = images.optString(i);
							activity.imagePaths.add(image);
						}
					}
					// The result is the activity's own list, not a separate one.
					result = activity.imagePaths;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only set when the reply text is non-empty. An empty reply leaves the flag false, so
			// applyImages still posts the feedback.
			uploadFailed = result == null;
		}
		return result;
	}
	
	/**
	 * Posts feedback unless the upload reply reported a failure or could not be parsed.
	 */
	protected void applyImages(ArrayList result) {
		if (uploadFailed) {
			activity.loadingPopup.dismiss();
			ToastUtils.showToast(activity, R.string.feedback_error);
			return;
		}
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
