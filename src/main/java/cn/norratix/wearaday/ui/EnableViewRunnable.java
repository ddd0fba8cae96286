/*
 * Delayed task that enables the given view again; LauncherShowModeClickListener posts it 1000 ms
 * after disabling its container, so the container takes no taps for that second.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class EnableViewRunnable implements Runnable {

    final LauncherShowModeClickListener parent;
    final View view;

    EnableViewRunnable(LauncherShowModeClickListener parent,
                       View view) {
        super();
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }

}
