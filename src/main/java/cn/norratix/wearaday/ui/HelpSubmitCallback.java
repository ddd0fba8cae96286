/*
 * Handles the reply to a feedback post. With any non-null reply, it shows a success or error
 * toast, hides the keyboard for both inputs, clears the image files, paths and thumbnails, and
 * dismisses the loading popup. An empty reply only dismisses the popup and shows an error.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class HelpSubmitCallback implements JsonCallback {

	final FaceHelpActivity activity;
	
	HelpSubmitCallback(FaceHelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject json) {
		if (json != null) {
			// optInt without a default returns 0 when "Code" is missing, so such a reply counts as
			// success.
			int code = json.optInt("Code");
			if (code == 0) {
				ToastUtils.showToast(activity, R.string.post_feedback_ok);
				// HelpMessageHandler handles message 1 by hiding the toolbar and showing the
				// option row.
				activity.handler.sendEmptyMessage(1);
			} else {
				ToastUtils.showToast(activity, R.string.feedback_error);
			}
			InputMethodManager service = (InputMethodManager) 
					activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			service.hideSoftInputFromWindow(activity.titleInput.getWindowToken(), 0);
			service.hideSoftInputFromWindow(activity.contentInput.getWindowToken(), 0);
			activity.imageFiles.clear();
			activity.imagePaths.clear();
			activity.imageContainer.removeAllViews();
			activity.loadingPopup.dismiss();
		}
	}

	@Override
	public void onEmpty() {
		activity.loadingPopup.dismiss();
		ToastUtils.showToast(activity, R.string.feedback_error);
	}

}
