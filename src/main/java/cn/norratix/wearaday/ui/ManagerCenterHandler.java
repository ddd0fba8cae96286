/*
 * After normal message dispatch, switches the activity's view pager back to page 0, whatever the
 * message.
 */
package cn.norratix.wearaday.ui;

/**
 * 定时器－－－延时跳转到第一页
 */
class ManagerCenterHandler extends android.os.Handler {
	ManagerCenterHandler(final WatchManagerCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(final android.os.Message msg) {
		super.dispatchMessage(msg);
		this.activity.viewPager.setCurrentItem(0);
	}

	final WatchManagerCenterActivity activity;
}
