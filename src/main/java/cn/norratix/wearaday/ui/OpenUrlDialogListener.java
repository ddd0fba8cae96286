/*
 * Dialog button handler that opens the URL given at construction with a view intent started from
 * CaptureActivity, ignoring which button was pressed.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {
final CaptureActivity activity;
final String url;

OpenUrlDialogListener(CaptureActivity activity, String url) {
	this.activity = activity;
	this.url = url;
}

@Override
public void onClick(DialogInterface arg0, int arg1) {
	Uri address = Uri.parse(url);
	Intent intent = new Intent("android.intent.action.VIEW", address);
	activity.startActivity(intent);
}
}
