/*
 * Click listener for the user detail screen whose onClick does nothing, even though it keeps a
 * reference to the activity.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class ProfileNoOpClickListener implements View.OnClickListener {
    final UserCenterDetailActivity activity;
    ProfileNoOpClickListener(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
