/*
 * Click handler for one launcher mode choice, 0, 1 or 2. It shows the matching mode view, commits
 * the mode to preferences, sends it through sendModeSetting, disables the mode container for one
 * second and closes managed dialog 0.
 */
package cn.norratix.wearaday.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import cn.norratix.wearaday.R;

class LauncherModeClickListener implements
        View.OnClickListener {

    final SettingActivity activity;
    final int mode;
    final SharedPreferences preferences;

    LauncherModeClickListener(SettingActivity activity,
                              int mode, SharedPreferences preferences) {
        this.activity = activity;
        this.mode = mode;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // Each mode shows its own view.
        if (mode == 0) {
            activity.modeView0.setVisibility(View.VISIBLE);
            activity.modeView1.setVisibility(View.GONE);
            activity.modeView2.setVisibility(View.GONE);
        }
        if (mode == 1) {
            activity.modeView0.setVisibility(View.GONE);
            activity.modeView1.setVisibility(View.VISIBLE);
            activity.modeView2.setVisibility(View.GONE);
        }
        if (mode == 2) {
            activity.modeView0.setVisibility(View.GONE);
            activity.modeView1.setVisibility(View.GONE);
            activity.modeView2.setVisibility(View.VISIBLE);
        }
        // A mode other than 0, 1 or 2 changes no view but is still saved and sent.
        SharedPreferences.Editor editor = preferences
                .edit();
        editor.putInt("launcher_mode", mode);
        // commit writes synchronously, so the mode is stored before the setting goes out.
        editor.commit();

        SettingActivity.sendModeSetting(activity,
                "key_launcher_mode", mode);
        View view2 = activity.findViewById(R.id.launcher_mode_container);
        // Disabled here and enabled again by EnableViewDelayRunnable after 1000 ms; the new
        // Handler runs that task on the thread that handled the click.
        view2.setEnabled(false);
        new Handler().postDelayed(new EnableViewDelayRunnable(this, view2), 1000l);
        activity.dismissDialog(0);
    }

}
