/*
 * While the monitor reports that it is not connected, each handled message posts message 0 again
 * after 5 seconds, so the check repeats.
 */
package cn.norratix.wearaday.service;

import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler {
    final NotificationMonitor monitor;

    MonitorHandler(NotificationMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!monitor.connected) {
            // Clearing pending 0 messages first keeps at most one retry queued.
            monitor.handler.removeMessages(0);
            monitor.handler.sendEmptyMessageDelayed(0, 5000);
        }
    }
}
