/*
 * Runnable that sends the owner's scrollHandler an empty message, then reposts itself every
 * scrollInterval milliseconds until the handler's callbacks are removed.
 */
package cn.norratix.wearaday.ui;

class AutoScrollTask implements Runnable {
    AutoScrollTask(HomeFragment fragment) {
        this.owner = fragment;
    }
    final HomeFragment owner;
    @Override
    public void run() {
        owner.scrollHandler.sendEmptyMessage(10000);
        owner.scrollHandler.postDelayed(this, owner.scrollInterval);
    }
}
