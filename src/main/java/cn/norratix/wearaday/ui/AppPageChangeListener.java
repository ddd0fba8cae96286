/*
 * Reports page changes on the app manager's ViewPager. Each selected page index is logged and
 * passed to updateProgressNotification, while scroll callbacks are only logged and state changes
 * are ignored.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.view.ViewPager;

import com.orhanobut.logger.Logger;

class AppPageChangeListener implements ViewPager.OnPageChangeListener {

    AppManagerActivity owner;

    AppPageChangeListener(AppManagerActivity owner){
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e("DownloadAppFragment setOnPageChangeListener onPageSelected ViewPager postion:"
                + position, "NORRATIX");
        // Only the zero-based page index is passed, and the owner decides what the notification
        // shows for it.
        owner.updateProgressNotification(position);
    }

    @Override
    public void onPageScrolled(int position, float x, int y) {
        Logger.e("DownloadAppFragment setOnPageChangeListener onPageScrolled ViewPager postion:"
                + position, "NORRATIX");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
