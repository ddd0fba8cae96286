/*
 * Receives page changes from the user center pager but ignores them all. Every callback is empty,
 * so selecting or scrolling pages changes no state.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.view.ViewPager;

class UserCenterPageChangeListener implements ViewPager.OnPageChangeListener {
	final UserCenterActivity activity;

	UserCenterPageChangeListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
