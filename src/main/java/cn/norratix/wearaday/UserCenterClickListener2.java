/*
 * Click listener that opens UserCenterActivity from the drawer fragment's context with no nickname
 * check, unlike GuardedUserCenterClickListener.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.UserCenterActivity;

class UserCenterClickListener2 implements View.OnClickListener {
	final NavigationDrawerFragment fragment;

	UserCenterClickListener2(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.fragment.appContext, UserCenterActivity.class);
		this.fragment.startActivity(intent);
	}
}
