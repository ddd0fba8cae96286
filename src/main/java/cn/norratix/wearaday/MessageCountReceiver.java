/*
 * On a "new_message" broadcast, while the fragment's versionTextView exists, shows the stored
 * unread count followed by the new_message text; a count of 3 shows "3" plus that text. A count of
 * 0 or less clears the view and resets the stored count to 0.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.utils.AppUtils;

class MessageCountReceiver extends BroadcastReceiver {
	final NavigationDrawerFragment fragment;

	MessageCountReceiver(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("new_message") && (this.fragment.versionTextView != null)) {
			if (AppUtils.getMessageCount() > 0) {
				this.fragment.versionTextView.setText(new StringBuilder().append(AppUtils.getMessageCount())
						.append(this.fragment.getString(R.string.new_message)).toString());
			} else {
				AppUtils.saveMessageCount(0);
				this.fragment.versionTextView.setText("");
			}
		}
	}
}
