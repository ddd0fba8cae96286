package cn.norratix.wearaday;

import android.view.View;

/**
 * Click handler that calls pager.setCurrentItem(0, true) and then reloads the user data.
 */
class MainActivityClickListener implements View.OnClickListener {
	final MainActivity activity;
	MainActivityClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// The pager is static and may be null; in that case the click does nothing, and user data
		// is not reloaded either.
		if(MainActivity.pager!=null){
			MainActivity.pager.setCurrentItem(0,true);
			activity.loadUserData();
		}
	}
	
}
