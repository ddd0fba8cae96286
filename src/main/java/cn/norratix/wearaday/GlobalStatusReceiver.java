/*
 * Broadcast receiver that forwards every intent to its activity's handleStatusIntent, which checks
 * the action and status itself.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GlobalStatusReceiver extends BroadcastReceiver
{
  final DownloadBaseActivity activity;

  public GlobalStatusReceiver(DownloadBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent) {
    this.activity.handleStatusIntent(intent);
  }
}
