/*
 * Page-change listener for the app manager's pager; all three callbacks are empty, so page changes
 * trigger nothing here.
 */
package cn.norratix.wearaday.ui;

class PagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final AppManagerActivity activity;

    PagerChangeListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
