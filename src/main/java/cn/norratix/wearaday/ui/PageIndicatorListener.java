/*
 * Page-change listener that keeps HomeFragment's CircleIndicator in step with the banner pager by
 * passing each callback's arguments through unchanged.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.view.ViewPager;

/**
 * Forwards every pager callback to the indicator; onPageScrollStateChanged additionally records
 * the scroll state in scrollState.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    PageIndicatorListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    final HomeFragment owner;
    @Override
    public void onPageSelected(int position) {
        owner.indicator.onPageSelected(position);

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        owner.indicator.onPageScrolled(position, offset, offsetPixels);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        owner.indicator.onPageScrollStateChanged(state);

        // Written after the indicator update, so scrollState always holds the last state the pager
        // reported.
        owner.scrollState = state;
    }

}
