package cn.norratix.wearaday;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected does work; the other two callbacks are left empty.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	
	PageChangeListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The int is passed unchanged to updateMenuItems.
		activity.updateMenuItems(arg0);
	}

}
