package cn.norratix.wearaday;

import android.support.v4.view.cu;

/**
 * Only the single-int a(int) does work; the other two callbacks are left empty.
 */
class PageChangeListener implements cu {
	final MainActivity activity;
	
	PageChangeListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void b(int arg0) {
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void a(int arg0) {
		// The int is passed unchanged to updateMenuItems.
		activity.updateMenuItems(arg0);
	}

}
