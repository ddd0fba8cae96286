/*
 * Handles the activity's messages on its looper. Message 1, sent after a successful submit, hides
 * the toolbar and shows the option row. Other codes are ignored.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HelpMessageHandler extends Handler {

	final FaceHelpActivity activity;
	
	HelpMessageHandler(FaceHelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// The base dispatch runs first, so any Runnable or handleMessage work runs before the
		// switch.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			activity.toolbar.setVisibility(View.GONE);
			activity.optionRow.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
