/*
 * Updates the user center on two broadcasts. A location change puts the current city in the slogan
 * view. An upload-photo broadcast reads the stored headpic URL into the activity and loads it into
 * the avatar view.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

class UserCenterReceiver extends BroadcastReceiver {
	final UserCenterActivity activity;

	UserCenterReceiver(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.action.location.change")) {
			activity.sloganView.setText(AppUtils.getCity());
		} else if (action.equals("com.action.upload.photo")) {
			activity.headPicUrl = PrefsUtils.getString(activity, "headpic", "");
			// An empty or missing preference keeps the current avatar, though headPicUrl is still
			// overwritten with it.
			if (!TextUtils.isEmpty(activity.headPicUrl)) {
				AppContext.getInstance().getHelper().displayImage(activity.headPicUrl, activity.avatarView);
			}
		}
	}
}
