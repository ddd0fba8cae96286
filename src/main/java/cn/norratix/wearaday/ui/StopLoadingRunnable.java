/*
 * When run after LoadMoreListener's one-second delay, clears the loading state of the fragment's
 * refresh layout.
 */
package cn.norratix.wearaday.ui;

class StopLoadingRunnable implements Runnable {
	final LoadMoreListener listener;

	StopLoadingRunnable(LoadMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.refreshLayout.setLoading(false);
	}
}
