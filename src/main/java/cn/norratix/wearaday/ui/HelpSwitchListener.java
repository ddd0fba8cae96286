/*
 * Switches between the face panel and the scroll view. Checking shows the loading view and the
 * face panel and hides the scroll view. Unchecking hides the loading view and the face panel but
 * does not show the scroll view again.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.CompoundButton;

class HelpSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final FaceHelpActivity activity;
	
	HelpSwitchListener(FaceHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.scrollView.setVisibility(View.GONE);
			activity.facePanel.setVisibility(View.VISIBLE);
		} else {
			activity.loadingView.setVisibility(View.GONE);
			activity.facePanel.setVisibility(View.GONE);
		}
	}

}
