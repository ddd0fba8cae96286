/*
 * Toggles the camera torch in CaptureActivity. It uses the resultPending flag as the torch state
 * and swaps the button background to match.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.R;

class FlashToggleListener implements android.view.View.OnClickListener {
final CaptureActivity activity;

FlashToggleListener(CaptureActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View arg0) {
	// True means the torch is currently on, so this branch turns it off.
	if (activity.resultPending) {
		activity.resultPending = false;
		activity.actionButton.setBackgroundResource(R.drawable.flash);
		activity.cameraManager.setTorch(false);
	} else {
		activity.resultPending = true;
		activity.actionButton.setBackgroundResource(R.drawable.flash_clicked);
		activity.cameraManager.setTorch(true);
	}
}
}
