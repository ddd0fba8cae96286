/*
 * Handles a button of an advice dialog: any nonzero action only dismisses it, while action 0 also
 * clears the activity's message input and finishes the activity.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class AdviceDialogListener implements DialogInterface.OnClickListener 
{
	final AdviceActivity activity;
	final int action;
	
	AdviceDialogListener(AdviceActivity activity, int action)
    {
        this.activity = activity;
        this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (action!=0) {
        	dialogInterface.dismiss();
        }	else {        	
        	activity.messageInput.setText("");
        	dialogInterface.dismiss();
        	activity.finish();
	}
}
}
