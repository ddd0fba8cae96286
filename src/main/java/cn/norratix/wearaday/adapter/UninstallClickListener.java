/*
 * Starts the system uninstall screen for the app's package only when the app is launchable. In
 * every case it broadcasts a store delete action with the package name as the "package" extra. The
 * broadcast is sent as soon as startActivity returns, without waiting for the user to confirm.
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.norratix.wearaday.model.AppManageInfo;

class UninstallClickListener implements View.OnClickListener {
    final AppInfoAdapter owner;
    final AppManageInfo app;

    UninstallClickListener(AppInfoAdapter appinfoadapter, AppManageInfo appmanageinfo) {
        owner = appinfoadapter;
        app = appmanageinfo;
    }

    public void onClick(View view) {
        if (app.isLaunchable())
        {
            Uri uri = Uri.parse((new StringBuilder("package:")).append(app.getPackageName()).toString());
            Intent intent = new Intent("android.intent.action.DELETE", uri);
            owner.context.startActivity(intent);
        }
        Intent intent1 = new Intent();
        intent1.setAction("cn.norratix.store.appmanagedelete");
        intent1.putExtra("package", app.getPackageName());
        owner.context.sendBroadcast(intent1);
    }
}
