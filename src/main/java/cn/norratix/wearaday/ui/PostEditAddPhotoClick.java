/*
 * Click handler for the add-more button. It opens the image picker while fewer than ten photos are
 * attached, and otherwise shows the maximum-photos toast.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

// Add more photo button click listener
class PostEditAddPhotoClick implements View.OnClickListener {
    final PostEditActivity activity;
    PostEditAddPhotoClick(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the same ten-photo cap as CameraLaunchClick.
        if (activity.photoFiles.size() < 10) {
            activity.openImagePicker();
        } else {
            ToastUtils.showToast(activity, R.string.post_maxed_photos);
        }
    };
}
