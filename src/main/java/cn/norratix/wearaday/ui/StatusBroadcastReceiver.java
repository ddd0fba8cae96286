/*
 * Broadcast receiver that passes each intent it receives to AppDownloadActivity.handleIntent,
 * which checks the action and the status extras.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StatusBroadcastReceiver extends BroadcastReceiver {
final AppDownloadActivity activity;

public StatusBroadcastReceiver(AppDownloadActivity activity) {
	this.activity = activity;
}

@Override
public void onReceive(Context arg0, Intent intent) {
	activity.handleIntent(intent);
}
}
