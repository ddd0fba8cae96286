/*
 * Click listener that sends a user whom PrefsUtils.isLoggedIn reports as logged in to
 * DIYWatchActivity, and anyone else to LoginActivity. The drawer is not closed in either case.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.DIYWatchActivity;
import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.utils.PrefsUtils;

class DiyWatchClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    DiyWatchClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (PrefsUtils.isLoggedIn(this.fragment.getActivity())) {
            intent = new Intent(this.fragment.getActivity(), DIYWatchActivity.class);
            // This flag value is set only on the DIY intent; the login branch starts its intent
            // with no flags.
            intent.setFlags(268435456);
            this.fragment.startActivity(intent);
            return;
        }
        intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(intent);
    }
}
