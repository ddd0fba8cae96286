/*
 * Click handler that closes the image-picking activity with RESULT_CANCELED and no result data, so
 * the caller receives no selection.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

// 图片选取 界面listener
class ActivityCancelListener implements View.OnClickListener {
    final MultiImageSelectorActivity activity;

    ActivityCancelListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(activity.RESULT_CANCELED);
        activity.finish();
    }
}
