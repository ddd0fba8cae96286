/*
 * Opens the image picker for the comment panel only while fewer than ten images are selected;
 * otherwise it shows a toast.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

/**
 * 添加图片按钮监听者
 */
class AddImageClickListener implements View.OnClickListener {

    final CommunityDetailActivity activity;

    AddImageClickListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: with 9 images selected, pickImage runs; with 10, the image_nums toast appears
        // and nothing is picked.
        if (activity.selectedImages.size() < 10) {
            activity.pickImage();
        } else {
            ToastUtils.showToast(activity, R.string.image_nums);
        }
    }
}
