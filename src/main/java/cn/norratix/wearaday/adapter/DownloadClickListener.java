/*
 * Broadcasts a music sync request with the app's icon path, then disables its button for two
 * seconds, so taps in that window are ignored. The Handler is bound to the clicking thread's
 * looper, where ReEnableRunnable turns the button back on.
 */
package cn.norratix.wearaday.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.utils.AppUtils;

class DownloadClickListener implements View.OnClickListener {
    final SelectableAdapter owner;
   final AppInfo app;
    final Button button;

    DownloadClickListener(SelectableAdapter adapter,  AppInfo appinfo,Button btnFetch) {
        owner = adapter;
        app = appinfo;
        button = btnFetch;
    }

    public void onClick(View view) {
        AppUtils.sendMusicSyncBroadcast(owner.context,app.getIconPath());
        button.setEnabled(false);
        (new Handler()).postDelayed(new ReEnableRunnable(this), 2000L);
    }
}
