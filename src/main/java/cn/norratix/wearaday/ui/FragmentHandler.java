package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

// 主界面 viewpager handler
class FragmentHandler extends Handler {
    final HomeFragment fragment;

    FragmentHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 10000 advances the pager, and not while the user drags it.
        if (msg.what == 10000 && fragment.pager != null && fragment.scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.currentIndex = fragment.pager.getCurrentItem() + 1;
            // Wraps back to the first page, e.g. with 3 pages item 2 goes to 3 % 3 = 0.
            fragment.pager.setCurrentItem(fragment.currentIndex % fragment.pageCount, true);
        }
    }
}
