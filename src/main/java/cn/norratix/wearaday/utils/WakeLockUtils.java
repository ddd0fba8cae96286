package cn.norratix.wearaday.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
    public WakeLockUtils() {
        super();
    }

    // Briefly acquires a screen wake lock to turn the screen on
    public static void wakeScreen(Context context) {
        // Releasing at once leaves only the wake-up effect.
        PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        wakeLock.acquire();
        wakeLock.release();
    }
}
