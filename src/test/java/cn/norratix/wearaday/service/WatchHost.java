/*
 * Static helpers for the service tests on the watch side: a sticky battery broadcast, building a
 * DataMap from key/value pairs, and putting an item as StandInWatch so that the app's listener
 * handles it. fromWatch blocks until the listener has run and then drains the main looper, so
 * callers can assert straight after it.
 */
package cn.norratix.wearaday.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the services tests: the sticky battery broadcast a device keeps, items put
 * as the stand-in watch.
 */
public final class WatchHost {

    private WatchHost() {
    }

    /** The sticky ACTION_BATTERY_CHANGED that the system keeps, e.g. level 37 of scale 50 (74%). */
    public static void stickyBattery(int level, int scale) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale));
    }

    /** A data map of key, value pairs (String, Integer, Long, Boolean or DataMap values). */
    public static DataMap map(Object... pairs) {
        DataMap map = new DataMap();
        // Pairs are read two at a time. A value of any other type fails the String cast, and an
        // odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                map.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof DataMap) {
                map.putDataMap(key, (DataMap) value);
            } else {
                map.putString(key, (String) value);
            }
        }
        return map;
    }

    /** What the watch puts on "/norratix_cn/setting" to ask the phone for its status or a change. */
    public static DataMap settingRequest(String key, String value) {
        // The request sits under norratix_wearaday as a one-entry map. The nanoTime entry makes
        // each request's map differ from the last, even for the same key and value.
        return map("norratix_wearaday", map(key, value), "time", System.nanoTime());
    }

    /** Puts an item as the watch and waits until the app's listener has handled it. */
    public static void fromWatch(String path, DataMap map) throws InterruptedException {
        StandInWatch.putDataItem(path, map);
        // awaitListener waits up to 10000 ms, and a false result fails the test.
        assertTrue(StandInWatch.awaitListener(10000));
        // The idle runs what the listener posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
