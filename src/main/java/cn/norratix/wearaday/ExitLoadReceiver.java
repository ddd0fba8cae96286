/*
 * Broadcast receiver tied to MainActivity that handles two action strings: one saves the
 * activity's state and ends the process, and the other reloads user data and marks the feature
 * fragment for a reload.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitLoadReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ExitLoadReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.action.save.exit.all.cn")) {
            this.activity.saveState();
            // System.exit(0) ends the whole process right after saveState, so the activity gets no
            // further callbacks.
            System.runFinalization();
            System.exit(0);
        } else if (action.equals("cn.action.load.data")) {
            this.activity.loadUserData();
            this.activity.featureFragment.pendingReload = true;
            // A faces tab the pager has not made yet loads when it is made.
            if (this.activity.featureFragment.getView() != null) {
                this.activity.featureFragment.reloadIfVisible();
            }
        }
    }
}
