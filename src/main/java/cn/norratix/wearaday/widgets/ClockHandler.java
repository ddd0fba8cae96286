/*
 * Runs the clock's tick on this handler's thread for messages whose what is 0, and passes every
 * message on to the base handler.
 */
package cn.norratix.wearaday.widgets;

import android.os.Handler;
import android.os.Message;

class ClockHandler extends Handler {
    final AnalogClock clock;

    ClockHandler(AnalogClock clock) {
        super();
        this.clock = clock;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 0:
                clock.tick();
                break;
        }
        super.handleMessage(m);
    }
}
