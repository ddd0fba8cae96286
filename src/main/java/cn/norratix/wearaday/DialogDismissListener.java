/*
 * Dismisses the dialog it was built with on any click; the stored activity is not used by onClick.
 */
package cn.norratix.wearaday;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
		final MainActivity activity;
		final Dialog dialog;
		DialogDismissListener(MainActivity activity,Dialog dialog) {
			this.activity=activity;	
			this.dialog=dialog;
		}
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			}
			
		}
