/*
 * Schedules the activity's finish five minutes after the last call to onActivity or onResume;
 * onPause and shutdown cancel it.
 */
package cn.norratix.wearaday.utils.camera;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scan screen after five minutes without a scan, so the camera is not left running.
 */
public final class CameraLifecycle implements Runnable {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Activity activity;
    /**
     * Bound to the looper of the constructing thread, so this object must be built on a thread
     * that has one, normally the main thread.
     */
    private final Handler handler = new Handler();

    public CameraLifecycle(Activity activity) {
        this.activity = activity;
    }

    public void onActivity() {
        // Removing the callback first keeps at most one finish pending, so each call restarts the
        // full 300000 ms wait.
        handler.removeCallbacks(this);
        handler.postDelayed(this, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(this);
    }

    public void shutdown() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
