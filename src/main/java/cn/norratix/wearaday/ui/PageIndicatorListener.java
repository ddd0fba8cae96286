package cn.norratix.wearaday.ui;

import android.support.v4.view.cu;

/**
 * Forwards every pager callback to the indicator; b additionally records the position in
 * currentPage.
 */
class PageIndicatorListener implements cu {
    PageIndicatorListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    final HomeFragment owner;
    @Override
    public void a(int state) {
        owner.indicator.onPageSelected(state);

    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
        owner.indicator.onPageScrolled(position, offset, offsetPixels);

    }

    @Override
    public void b(int position) {
        owner.indicator.onPageScrollStateChanged(position);

        owner.currentPage = position;
    }

}
