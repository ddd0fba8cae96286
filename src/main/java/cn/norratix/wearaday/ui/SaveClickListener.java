/*
 * Save button listener that calls submit on the edit-user-info activity on each click.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener 
{
	final EditUserInfoActivity activity;
	
	 SaveClickListener(EditUserInfoActivity activity)
    {
        this.activity = activity;
	}
	
	@Override
	  public void onClick(View paramView)
	  {
		activity.submit();
	  }
}
