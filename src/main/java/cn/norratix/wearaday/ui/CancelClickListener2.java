/*
 * Click handler that closes the CollectWatchDialog by calling its finish().
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
final CollectWatchDialog dialog;

CancelClickListener2(CollectWatchDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onClick(View v) {
	dialog.finish();
}
}
