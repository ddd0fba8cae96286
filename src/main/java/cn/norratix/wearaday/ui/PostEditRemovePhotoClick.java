package cn.norratix.wearaday.ui;

import android.view.View;

import java.io.File;

// Remove photo click listener
class PostEditRemovePhotoClick implements View.OnClickListener {
    final PostEditActivity activity;
    final File photoFile;
    final View photoView;
    final View removeView;

    /**
     * photoView is added back when removing from a full set; removeView is the entry taken out.
     */
    PostEditRemovePhotoClick(PostEditActivity activity, View photoView, File photoFile, View removeView) {
        this.activity = activity;
        this.photoView = photoView;
        this.photoFile = photoFile;
        this.removeView = removeView;
    }

    @Override
    public void onClick(View v) {
        // When a photo is removed at the limit, show the add button again.
        if (activity.photoFiles.size() == 10) {
            activity.photoContainer.addView(photoView);
        }

        // The size is checked before removal, so 10 above means the list was full. A null
        // photoFile leaves the list unchanged, but the count and views still update.
        if (photoFile != null) {
            activity.photoFiles.remove(photoFile);
        }
        activity.photoCountView.setText(activity.photoFiles.size() + "");

        // Remove the container.
        activity.photoContainer.removeView(removeView);
    };
}
