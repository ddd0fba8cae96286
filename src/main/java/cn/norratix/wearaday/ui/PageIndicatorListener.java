package cn.norratix.wearaday.ui;

import android.support.v4.view.ViewPager;

/**
 * Forwards every pager callback to the indicator; onPageScrollStateChanged additionally records
 * the position in currentPage.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    PageIndicatorListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    final HomeFragment owner;
    @Override
    public void onPageSelected(int state) {
        owner.indicator.onPageSelected(state);

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        owner.indicator.onPageScrolled(position, offset, offsetPixels);

    }

    @Override
    public void onPageScrollStateChanged(int position) {
        owner.indicator.onPageScrollStateChanged(position);

        owner.currentPage = position;
    }

}
