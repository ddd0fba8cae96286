/*
 * Click listener that opens UserCenterActivity only when the fragment's nickname is non-empty.
 * After UserStateReceiver clears the nickname on exit, clicks do nothing.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.UserCenterActivity;

class GuardedUserCenterClickListener implements View.OnClickListener {
	final NavigationDrawerFragment fragment;

	GuardedUserCenterClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (this.fragment.nickname.length() > 0) {
			Intent intent = new Intent(this.fragment.appContext, UserCenterActivity.class);
			this.fragment.startActivity(intent);
		}
	}
}
