package cn.norratix.wearaday.ui;

import android.support.v4.view.cu;

/**
 * All three callbacks are empty, so page changes have no effect here.
 */
class UserCenterPageChangeListener implements cu {
	final UserCenterActivity activity;

	UserCenterPageChangeListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int arg0) {

	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void b(int arg0) {

	}
}
