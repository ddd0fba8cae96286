/*
 * Click listener that closes the drawer and starts LoginActivity, building the intent from the
 * fragment's appContext rather than its host activity.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    LoginClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeDrawer();
        this.fragment.startActivity(new Intent(this.fragment.appContext, LoginActivity.class));
    }
}
