/*
 * Click handler that closes the edit-user-info screen by finishing its activity, whichever view it
 * is attached to.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener 
{
	final EditUserInfoActivity activity;
	
	CloseClickListener(EditUserInfoActivity activity)
    {
        this.activity = activity;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		activity.finish();
	}
}
