/*
 * Handles setup broadcasts for the novice screen. A package-added broadcast reports the installed
 * package. A finish broadcast loads the download entries from AppData and moves to step 2 when all
 * are installed. A progress broadcast redraws the list, and a success broadcast passes its id to
 * handleDeviceChange.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;

class NoviceAppReceiver extends BroadcastReceiver {

  final NoviceActicity activity;

  NoviceAppReceiver(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals("cn.norratix.wearaday.packageAdded")) {
      String pkg = intent.getStringExtra("pkg");
      // Broadcasts without a package name are ignored.
      if (pkg != null) {
        activity.onPackageInstalled(pkg);
      }
    } else if (action.equals("com.action.google.app.finish")) {
      activity.hintView.setVisibility(View.GONE);
      // items is pointed at the shared AppData list before the emptiness check.
      activity.items = AppData.getInstance().downloadEntries;
      if (AppData.getInstance().downloadEntries != null && AppData.getInstance().downloadEntries.size() > 0) {
        // Step 2 is set only when allInstalled returns true; the button label and status text then
        // follow the new step.
        if (activity.allInstalled()) {
          activity.step = 2;
          activity.mainButton.setText(activity.getButtonLabel(activity.step));
          activity.updateStatusText(activity.step);
        }
        activity.refreshAdapter();
      } else if (activity.sdkCode == 100) {
        activity.modeText.setText(R.string.action_google_app_restart);
        activity.modeText.setCompoundDrawables(null, null, null, null);
        activity.sdkCode = 101;
      }
      //获取所有应用数据
    } else if (action.equals("com.action.google.app.progress")) {
      //获取实时下载进度
      int progress = intent.getIntExtra("progress", 0);
      // Only redraws the list, and only once an adapter exists.
      if (activity.adapter != null) {
        activity.adapter.notifyDataSetChanged();
      }
    } else if (action.equals("com.action.google.app.success")) {
      //获取下载成功sdkCode
      int sdkCode = intent.getIntExtra("id", -1);
      // -1 is the default when the id extra is absent, so such broadcasts are ignored.
      if (sdkCode != -1) {
        activity.handleDeviceChange(sdkCode);
      }
    }
  }
}
