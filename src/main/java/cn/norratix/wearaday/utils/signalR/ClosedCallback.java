/*
 * Runs when the hub connection closes. It logs the disconnect and schedules a single ReconnectTask
 * on a new non-daemon Timer, to fire after 5000 ms.
 */
package cn.norratix.wearaday.utils.signalR;

import android.util.Log;

import java.util.Timer;

/**
 * 断开后5秒尝试重新连接
 */
class ClosedCallback implements Runnable {

    final SignalRConnection owner;

    ClosedCallback(SignalRConnection owner) {
        this.owner = owner;
    }

    public void run() {
        Log.d("SignalR", "DISCONNECTED!");
        Timer timer = new Timer(false);
        timer.schedule(new ReconnectTask(this), 5000);
    }
}
