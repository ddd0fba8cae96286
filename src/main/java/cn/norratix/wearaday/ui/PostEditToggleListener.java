/*
 * Checked-change listener that shows the photo strip when checked and hides it when unchecked.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.CompoundButton;

// Listener to toggle the photo area
class PostEditToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PostEditActivity activity;
    PostEditToggleListener(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Turning photos on hides the keyboard and clears the anonymous box. Turning them off
            // leaves the anonymous box as it is.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
            activity.photoScroll.setVisibility(View.VISIBLE);
            activity.anonymousCheckBox.setChecked(false);
        } else {
            activity.photoScroll.setVisibility(View.GONE);
        }
    };
}
