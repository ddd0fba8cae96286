package cn.norratix.wearaday.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.norratix.wearaday.utils.signalR.LocalBinder;

class CommunityServiceConnection implements ServiceConnection {

  final CommunityDetailActivity activity;

  CommunityServiceConnection(CommunityDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * activity.notifyService is valid only while bound. It is cleared on disconnect, so callers must allow
   * for null.
   */
  @Override public void onServiceConnected(ComponentName name, IBinder service) {
    // Keep a reference to the bound service.
    LocalBinder binder = (LocalBinder) service;
    activity.notifyService = binder.getService();
  }

  @Override public void onServiceDisconnected(ComponentName name) {
    activity.notifyService = null;
  }
}
