/*
 * Click handler that acts only while no photos are attached: it hides the message field's keyboard
 * and opens the image picker. With photos attached, the click does nothing.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

// Hide keyboard, open image picker when no photos
class PostEditHideKeyboardClick implements View.OnClickListener {
    final PostEditActivity activity;
    PostEditHideKeyboardClick(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoFiles.size() <= 0) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
            activity.openImagePicker();
        }
    };
}
