/*
 * Handles the server reply to publishing a post. Code 0 toasts success, closes the editor and
 * refreshes the board feed. Code 99 shows the photo dialog, and any other code toasts a failure.
 * Every non-null reply then empties the photo lists and views and closes the progress. A missing
 * reply only closes the progress and toasts the failure.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class PostEditSubmitCallback implements JsonCallback {
    final PostEditActivity activity;
    PostEditSubmitCallback(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            int code = json.optInt("Code");
            if (code == 0) {
                ToastUtils.showToast(activity, R.string.post_success);
                activity.finish();
                // backToTopButton is the board feed's static refresh button; clicking it reloads
                // the feed from page 1, so the new topic shows.
                CommunityMainActivity.backToTopButton.callOnClick();

            } else if (code == 99) {
                // Code 99 shows photoDialog instead of a toast; NicknameUpdateCallback2 closes
                // that dialog after a saved nickname.
                activity.photoDialog.show();
            } else {
                ToastUtils.showToast(activity, R.string.post_fail);
            }
            // Reset the image holders.
            activity.photoFiles.clear();
            activity.imagePaths.clear();
            activity.photoContainer.removeAllViews();
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onEmpty() {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, R.string.post_fail);
    }
}
