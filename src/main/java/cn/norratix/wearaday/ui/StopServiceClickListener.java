/*
 * Exit handler that stops NotifyService, clears all of the app's notifications, calls exitApp on
 * the ActivityManagerUtils singleton and finishes the settings activity. Unlike logout, it leaves
 * stored user data as it is.
 */
package cn.norratix.wearaday.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ActivityManagerUtils;
import cn.norratix.wearaday.utils.signalR.NotifyService;

class StopServiceClickListener implements View.OnClickListener {

    final SettingActivity activity;

    StopServiceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopService(new Intent(activity, NotifyService.class));
        NotificationManager manager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        ActivityManagerUtils.getInstance().exitApp((Context) activity);
        activity.finish();
    }

}
