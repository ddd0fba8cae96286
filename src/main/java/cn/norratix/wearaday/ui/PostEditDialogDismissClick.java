/*
 * Click handler that closes the activity's photo dialog.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

// Dialog dismiss click listener
class PostEditDialogDismissClick implements View.OnClickListener {
    final PostEditActivity activity;
    PostEditDialogDismissClick(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check makes a click before the dialog exists do nothing.
        if (activity.photoDialog != null) {
            activity.photoDialog.dismiss();
        }
    };
}
