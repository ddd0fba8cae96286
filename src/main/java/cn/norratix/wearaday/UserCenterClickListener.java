/*
 * Click listener that, for a logged-in user, closes the drawer, opens UserCenterActivity, resets
 * the saved message count to 0 and blanks the badge text. A user who is not logged in goes to
 * LoginActivity, and the drawer stays open.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.ui.UserCenterActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

class UserCenterClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    UserCenterClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (PrefsUtils.isLoggedIn(this.fragment.getActivity())) {
            this.fragment.closeDrawer();
            intent = new Intent(this.fragment.appContext, UserCenterActivity.class);
            this.fragment.startActivity(intent);
            // The count and badge are cleared right after the start request, not once the user
            // center has been shown.
            AppUtils.saveMessageCount(0);
            this.fragment.badgeView.setText("");
            return;
        }
        intent = new Intent(this.fragment.appContext, LoginActivity.class);
        this.fragment.startActivity(intent);
    }
}
