/*
 * Logout handler that blanks the stored profile strings and empties the in-memory favorites and
 * cached faces. It then broadcasts save-exit and load-data, stops NotifyService, cancels all
 * notifications and closes the settings screen.
 */
package cn.norratix.wearaday.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.signalR.NotifyService;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrefsUtils.putString(activity, "nickname", "");
        PrefsUtils.putString(activity, "userid", "");
        PrefsUtils.putString(activity, "email", "");
        PrefsUtils.putString(activity, "headpic", "");
        AppData.getInstance().favorites.clear();
        AppData.getInstance().favoriteIds.clear();
        // getFacers is null until the face list is loaded. Clearing empties the same list object
        // the face lists hold.
        if (AppData.getInstance().facerCache.getFacers() != null) {
            AppData.getInstance().facerCache.getFacers().clear();
        }
        // Both broadcasts are sent only after the stores above have been cleared.
        AppUtils.sendSaveExitBroadcast(activity.context);
        AppUtils.sendLoadDataBroadcast(activity.context);
        activity.stopService(new Intent(activity, NotifyService.class));
        // cancelAll removes every notification this app has posted, not only those from
        // NotifyService.
        NotificationManager manager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        activity.finish();
    }

}
