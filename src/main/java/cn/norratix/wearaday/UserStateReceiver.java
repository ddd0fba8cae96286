/*
 * Updates the drawer fragment's header from account broadcasts, chosen by action. A location
 * change sets the title to the city, and exit stops NotifyService and resets the header if no
 * nickname remains. Login success shows the nickname and avatar and starts NotifyService, a photo
 * upload reloads the avatar, and a nickname update refreshes the name. Values are read from
 * preferences, so the sender must save them before broadcasting.
 */
package cn.norratix.wearaday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.signalR.NotifyService;

class UserStateReceiver extends BroadcastReceiver {
	final NavigationDrawerFragment fragment;

	UserStateReceiver(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.action.location.change"))
			this.fragment.titleView.setText(AppUtils.getCity());

		else
			if (action.equals("com.action.save.exit.user.cn")) {
				this.fragment.appContext.stopService(new Intent(this.fragment.appContext, NotifyService.class));

				this.fragment.nickname = PrefsUtils.getString(this.fragment.appContext, "nickname", "");

				// The logged-out look is applied only if the stored nickname is already empty. A
				// nickname still in preferences leaves the header as it was, though NotifyService
				// is stopped anyway.
				if (this.fragment.nickname.length() <= 0) {
					this.fragment.nicknameView.setText("");

					this.fragment.avatarView.setVisibility(View.GONE);
					this.fragment.loginView.setVisibility(View.VISIBLE);
					this.fragment.avatarLayout.setBackgroundResource(R.drawable.icon_default_head_bg);
					this.fragment.avatarView.setImageResource(R.drawable.icon_pic_default_head);
					this.fragment.badgeView.setText("");
				}

			}else if (action.equals("com.action.login.success.cn")) {
				this.fragment.nickname = PrefsUtils.getString(this.fragment.appContext, "nickname", "");

				if (this.fragment.nickname.length() > 0) {
					this.fragment.nicknameView.setText(this.fragment.nickname);
				}
				// The signed-in look is applied even when the stored nickname is empty; the
				// previous name text then stays.
				this.fragment.avatarLayout.setBackgroundResource(R.drawable.icon_default_head_bg2);
				this.fragment.avatarView.setVisibility(View.VISIBLE);
				this.fragment.loginView.setVisibility(View.GONE);
				this.fragment.headPicUrl = PrefsUtils.getString(this.fragment.appContext, "headpic", "");
				// An empty headpic keeps whatever image the avatar view already shows.
				if (!TextUtils.isEmpty(this.fragment.headPicUrl)) {
					AppContext.getInstance().getHelper().loadImage(this.fragment.headPicUrl, this.fragment.avatarView);
				}

				this.fragment.intent = new Intent(this.fragment.appContext, NotifyService.class);
				this.fragment.appContext.startService(this.fragment.intent);
			} else if (action.equals("com.action.upload.photo")) {
				this.fragment.headPicUrl = PrefsUtils.getString(this.fragment.appContext, "headpic", "");
				if (!TextUtils.isEmpty(this.fragment.headPicUrl)) {
					AppContext.getInstance().getHelper().loadImage(this.fragment.headPicUrl, this.fragment.avatarView);
				}

			}else if (action.equals("com.action.update.nickname.success.cn")) {
				this.fragment.nickname = PrefsUtils.getString(this.fragment.appContext, "nickname", "");
				// A blank stored nickname leaves the old name on screen.
				if (this.fragment.nickname.length() > 0)
					this.fragment.nicknameView.setText(this.fragment.nickname);
			}
	}
}
