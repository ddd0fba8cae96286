/*
 * Click handler that hands the activity's selected image paths back to the caller under the
 * "select_result" extra with RESULT_OK, then finishes the activity.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

class ActivityConfirmListener implements View.OnClickListener {
    final MultiImageSelectorActivity activity;

    ActivityConfirmListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With a null or empty selection the click is ignored and the activity stays open.
        if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
            Intent data = new Intent();
            data.putStringArrayListExtra("select_result", activity.selectedImages);
            activity.setResult(activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
