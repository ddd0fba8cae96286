/*
 * Posted task that enables a view again; LauncherModeClickListener posts it one second after
 * disabling the mode container.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class EnableViewDelayRunnable implements Runnable {

    final LauncherModeClickListener parent;
    final View view;

    EnableViewDelayRunnable(LauncherModeClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }

}
