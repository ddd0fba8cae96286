/*
 * Shows the avatar upload outcome. HeadPicUploadTask creates the handler in onPostExecute, so it
 * uses the main looper. what 0 reloads the cropped image, dismisses the dialog and toasts success.
 * Any other value delays the dismissal one second and toasts failure.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.norratix.wearaday.R;
import com.soundcloud.android.crop.Crop;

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
		if (msg.what == 0) {
			activity.avatarView.setImageURI(null);// 刷新 大图片

			// The image URI is the crop result read from the intent passed in through
			// HeadPicUploadTask.
			activity.avatarView.setImageURI(Crop.getOutput(intent));

			activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.upload_ok), Toast.LENGTH_SHORT).show();
		} else {
			activity.progressDialog.dismissDelayed(1000);
			Toast.makeText(activity, activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
