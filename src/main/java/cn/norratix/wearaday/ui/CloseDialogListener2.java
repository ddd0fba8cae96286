/*
 * Dialog button handler that finishes CaptureActivity whichever button was pressed, ignoring the
 * dialog and the button index.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class CloseDialogListener2 implements DialogInterface.OnClickListener {
final CaptureActivity activity;

CloseDialogListener2(CaptureActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	activity.finish();
}
}
