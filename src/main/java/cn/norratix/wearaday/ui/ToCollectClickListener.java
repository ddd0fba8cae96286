package cn.norratix.wearaday.ui;

import android.view.View;

/**
 * Click listener that switches HomeFragment's outer viewPager to page index 2; viewPager must
 * already be set.
 */
class ToCollectClickListener implements View.OnClickListener {
    ToCollectClickListener(HomeFragment fragment) {
        this.owner = fragment;
    }
    final HomeFragment owner;
    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(2);
    }
}
