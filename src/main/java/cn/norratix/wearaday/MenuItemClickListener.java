/*
 * Handles rows of the main menu popup by position. 0 opens capture, 1 opens the user center for a
 * logged-in user or the login screen with a toast otherwise, and 2 opens search. Any other
 * position only closes the popup.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.ui.SearchActivity;
import cn.norratix.wearaday.utils.PrefsUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	final PopupWindow popup;

	MenuItemClickListener(MainActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		switch (position) {
		case 0:
			this.activity.openCaptureActivity();
			break;
		case 1:

			if(!PrefsUtils.isLoggedIn(this.activity)){
				// Not logged in: open the login screen and keep the popup open
				intent = new Intent(this.activity, LoginActivity.class);
				this.activity.startActivity(intent);
				ToastUtils.showToast(this.activity, this.activity.getString(R.string.mine));
				return;
			}
			this.activity.openUserCenter();

			break;
		case 2:
			intent = new Intent();
			intent.setClass(this.activity, SearchActivity.class);
			// If a SearchActivity is already in the task, CLEAR_TOP finishes the activities above
			// it instead of stacking another copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
		}

		this.popup.dismiss();
	}
}
