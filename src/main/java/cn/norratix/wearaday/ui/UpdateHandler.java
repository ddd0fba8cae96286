/*
 * Switches a CommunityListFragment from its loading view to its empty view when sent message 1.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 消息为空处理者
 */
class UpdateHandler extends Handler {

	final CommunityListFragment fragment;

	UpdateHandler(CommunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// super.dispatchMessage runs any callback or handleMessage first; only what 1 is acted on
		// here, and other codes pass through untouched.
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 1:
				fragment.loadingView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
				break;
		}
	}
}
