/*
 * Broadcast receiver that passes each intent it receives, unchanged, to handleStatusIntent on the
 * BaseActivity given at construction.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActivityStatusReceiver extends BroadcastReceiver {
final BaseActivity activity;

public ActivityStatusReceiver(BaseActivity activity) {
	this.activity = activity;
}

@Override
public void onReceive(Context arg0, Intent intent) {
	activity.handleStatusIntent(intent);
}
}
