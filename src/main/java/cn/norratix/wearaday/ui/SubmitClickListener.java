/*
 * Click handler that calls collectWatch on the CollectWatchDialog it was built with.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
final CollectWatchDialog dialog;

SubmitClickListener(CollectWatchDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onClick(View v) {
	dialog.collectWatch();
}
}
