package cn.norratix.wearaday.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
    public WakeLockUtils() {
        super();
    }

    // Briefly acquires a screen wake lock to turn the screen on
    public static void wakeScreen(Context context) {
        // 268435456 is ACQUIRE_CAUSES_WAKEUP and 6 is SCREEN_DIM_WAKE_LOCK. Releasing at once
        // leaves only the wake-up effect.
        PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock((((int) 268435456)) | 6, "bright");
        wakeLock.acquire();
        wakeLock.release();
    }
}
