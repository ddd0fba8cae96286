/*
 * Updates the splash pager's controls on each page change. The skip view is hidden once any page
 * is selected, and the enter view is visible only on page 3.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
	final SplashActivity activity;

	SplashPageChangeListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.skipView != null) {
			activity.skipView.setVisibility(View.GONE);
		}
		// Positions above 3 leave the enter view as it was.
		if (position == 3) {
			activity.enterView.setVisibility(View.VISIBLE);
		} else if (position < 3) {
			activity.enterView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
