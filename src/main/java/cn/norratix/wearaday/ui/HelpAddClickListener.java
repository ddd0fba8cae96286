/*
 * Opens the gallery when the activity holds fewer than 10 image files. At 10 or more, it shows a
 * full-photo tip instead.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

class HelpAddClickListener implements View.OnClickListener {

	final FaceHelpActivity activity;
	
	HelpAddClickListener(FaceHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 单次发布最多10张图片
		if (activity.imageFiles.size() < 10) {
			activity.openGallery();
		} else {
			ToastUtils.showToast(activity, R.string.tip_photo_full);
		}
	}

}
