/*
 * When run after RefreshListener's one-second delay, clears the refreshing state of the fragment's
 * refresh layout.
 */
package cn.norratix.wearaday.ui;

class StopRefreshingRunnable implements Runnable {
	final RefreshListener listener;

	StopRefreshingRunnable(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshLayout.setRefreshing(false);
	}
}
