/*
 * Removes one selected image from the comment panel. It drops the file from selectedImages and its
 * view from the strip, and puts the add view back when the list was full at ten. When no images
 * remain it clears the strip and shows imagePanel.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import java.io.File;

/**
 * 删除图片按钮监听者
 */
class RemoveImageClickListener implements View.OnClickListener {

    final CommunityDetailActivity activity;
    final View addedView;
    final File imageFile;
    final View removedView;

    RemoveImageClickListener(CommunityDetailActivity activity, View addedView, File imageFile,
            View removedView) {
        this.activity = activity;
        this.addedView = addedView;
        this.imageFile = imageFile;
        this.removedView = removedView;
    }

    @Override
    public void onClick(View v) {
        // Checked before removal, so the add view is put back exactly when the count drops from 10
        // to 9.
        if (activity.selectedImages.size() == 10) {
            activity.imageStrip.addView(addedView);
        }
        if (imageFile != null) {
            activity.selectedImages.remove(imageFile);
        }
        activity.imageStrip.removeView(removedView);
        // After the last image goes, any view left in the strip is removed as well, including the
        // add view.
        if (activity.selectedImages.size() <= 0) {
            activity.imageStrip.removeAllViews();
            activity.imagePanel.setVisibility(View.VISIBLE);
        }
    }
}
