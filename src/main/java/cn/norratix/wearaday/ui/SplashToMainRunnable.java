/*
 * Task that moves from the splash screen to MainActivity, then finishes the splash so that Back
 * does not return to it.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;

import cn.norratix.wearaday.MainActivity;

class SplashToMainRunnable implements Runnable {

    final SplashActivity activity;

    SplashToMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

}
