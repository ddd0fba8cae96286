/*
 * Click handler for the launcher show mode, 0 or 1. It swaps launcherView0 and launcherView1,
 * commits the mode under launcher_show_mode, sends it on the path /launcher_show_cn, locks the
 * show container for one second and closes showModeDialog.
 */
package cn.norratix.wearaday.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import cn.norratix.wearaday.R;

class LauncherShowModeClickListener implements
        View.OnClickListener {

    final SettingActivity activity;
    final int mode;
    final SharedPreferences preferences;

    LauncherShowModeClickListener(SettingActivity activity,
                                  int mode, SharedPreferences preferences) {
        this.activity = activity;
        this.mode = mode;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        // Modes other than 0 or 1 pass through the switch without changing either view, yet they
        // are still stored and sent.
        switch (mode) {
            case 0:
                activity.launcherView0.setVisibility(View.VISIBLE);
                activity.launcherView1.setVisibility(View.GONE);
                break;
            case 1:
                activity.launcherView0.setVisibility(View.GONE);
                activity.launcherView1.setVisibility(View.VISIBLE);
                break;
        }

        SharedPreferences.Editor editor = preferences
                .edit();
        editor.putInt("launcher_show_mode", mode);
        editor.commit();

        SettingActivity.sendSettingChange(activity,
                "/launcher_show_cn",
                "key_launcher_show_mode", mode);

        View view2 = activity.findViewById(R.id.launcher_show_container);
        // EnableViewRunnable enables the container again 1000 ms later, and a disabled view
        // ignores taps until then.
        view2.setEnabled(false);
        new Handler().postDelayed(new EnableViewRunnable(this, view2), 1000L);
        activity.showModeDialog.dismiss();
    }

}
