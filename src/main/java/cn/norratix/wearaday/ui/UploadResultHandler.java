package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.cutting.ImageCropper;

class UploadResultHandler extends Handler {
	final UserCenterActivity activity;
	Intent intent;

	UploadResultHandler(UserCenterActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// what 0 means success; any other value is treated as failure.
		if (msg.what == 0) {
			// Clearing first makes ImageView reload even when the cropped URI is unchanged.
			activity.headImage.setImageURI(null);// 刷新 大图片

			activity.headImage.setImageURI(ImageCropper.getCroppedUri(intent));

			activity.progressView.b();
			Toast.makeText(activity, activity.getString(R.string.upload_ok), Toast.LENGTH_SHORT).show();
		} else {
			activity.progressView.a(1000);
			Toast.makeText(activity, activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
