/*
 * Refreshes the clock when a broadcast arrives. A time zone change first moves the clock's
 * calendar to the zone named in the "time-zone" extra. Every broadcast then updates the time and
 * redraws the clock.
 */
package cn.norratix.wearaday.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

class TimeZoneReceiver extends BroadcastReceiver {
    final AnalogClock clock;

    TimeZoneReceiver(AnalogClock clock) {
        super();
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clearAbortBroadcast();
        // Calling equals on the action requires the intent to carry a non-null action.
        if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            String tz = intent.getStringExtra("time-zone");
            clock.calendar.setTimeZone(TimeZone.getTimeZone(tz));
        }
        clock.updateTime();
        clock.invalidate();
    }
}
