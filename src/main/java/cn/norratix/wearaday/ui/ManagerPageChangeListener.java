/*
 * Blocks moving past the first pager page while logged out. It opens the login screen, shows a
 * hint toast, queues a handler message that returns the pager to page 0 after 200 ms, and finishes
 * the activity.
 */
package cn.norratix.wearaday.ui;

/**
 *
 *  在去第二页的时候－－－进行判断
 */
class ManagerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    ManagerPageChangeListener(final WatchManagerCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(final int position) {
        // Page 0 stays reachable without login; any higher position triggers the redirect.
        if (!cn.norratix.wearaday.utils.PrefsUtils.isLoggedIn((android.content.Context) this.activity) && position > 0) {

            this.activity.startActivity(new android.content.Intent((android.content.Context) this.activity, LoginActivity.class));

            cn.norratix.wearaday.utils.ToastUtils.showToast((android.content.Context) this.activity, this.activity.getString(cn.norratix.wearaday.R.string.text_hint_login));
            this.activity.handler.sendEmptyMessageDelayed(1, 200L);

            this.activity.finish();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    final WatchManagerCenterActivity activity;
}
