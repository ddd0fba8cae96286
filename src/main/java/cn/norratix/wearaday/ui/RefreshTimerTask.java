/*
 * On each timer run, sends message 1 to the tag activity's handler so the refresh is done on that
 * handler's thread.
 */
package cn.norratix.wearaday.ui;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final WatchItemTagActivity activity;

    RefreshTimerTask(WatchItemTagActivity watchItemTagActivity) {
        this.activity = watchItemTagActivity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
