/*
 * Applies the result of an avatar upload on the thread whose looper this handler is bound to.
 * Message 0 means success: the new image is shown, the progress dialog closes, a photo-upload
 * broadcast goes out and a toast confirms. Any other code closes the dialog after one second and
 * shows a failure toast.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.AppUtils;
import com.soundcloud.android.crop.Crop;

class AvatarUpdateHandler extends Handler {
    final UserCenterDetailActivity activity;
    Intent intent;

    AvatarUpdateHandler(UserCenterDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // ImageView skips reloading when given the URI it already shows, so clearing it first
            // forces the cropped file to be read again.
            activity.avatarView.setImageURI(null);
            activity.avatarView.setImageURI(Crop.getOutput(intent));
            activity.progressDialog.dismiss();
            AppUtils.sendUploadPhotoBroadcast(activity.context);
            Toast.makeText(activity, activity.getString(R.string.photo_upload_success), Toast.LENGTH_SHORT).show();
        } else {
            activity.progressDialog.dismissDelayed(1000);
            Toast.makeText(activity, activity.getString(R.string.photo_upload_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
