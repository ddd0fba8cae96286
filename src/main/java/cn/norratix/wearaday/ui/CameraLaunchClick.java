/*
 * Click handler that opens the system camera for another photo while the post has fewer than ten
 * photos, and otherwise shows the maximum-photos toast.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

// Launch the camera to take photo click listener
class CameraLaunchClick implements View.OnClickListener {
    final PostEditActivity activity;
    CameraLaunchClick(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ten is the photo cap. With 9 files the camera opens; with 10 only the toast shows.
        if (activity.photoFiles.size() < 10) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The captured image comes back to the activity's onActivityResult under
            // REQUEST_CAPTURE.
            activity.startActivityForResult(intent, PostEditActivity.REQUEST_CAPTURE);
        } else {
            ToastUtils.showToast(activity, R.string.post_maxed_photos);
        }
    };
}
