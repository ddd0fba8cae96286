/*
 * Keeps the activity's publicFlag in step with a checkbox: 1 when checked, 0 when not. The info
 * text is shown only while the flag is 1.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.CompoundButton;

class HelpToggleListener implements CompoundButton.OnCheckedChangeListener {

	final FaceHelpActivity activity;
	
	HelpToggleListener(FaceHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.publicFlag = 1;
			activity.infoText.setVisibility(View.VISIBLE);
		} else {
			activity.publicFlag = 0;
			activity.infoText.setVisibility(View.GONE);
		}
	}

}
