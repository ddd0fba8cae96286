/*
 * Dialog button listener that opens the link stored under "result" in its bundle with an
 * ACTION_VIEW intent, so the system picks the handler.
 */
package cn.norratix.wearaday;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final Bundle bundle;

	UpdateDialogClickListener(MainActivity activity, Bundle args1) {
		this.activity = activity;
		this.bundle = args1;
	}

	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(this.bundle.getString("result"));
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		this.activity.startActivity(intent);
	}
}
