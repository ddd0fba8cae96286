/*
 * Stops the detail WebView from loading any link itself, because true is returned for every URL,
 * null included.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.norratix.wearaday.MainActivity;

class TopicDetailWebViewClient extends WebViewClient {
	final TopicDetailActivity activity;

	TopicDetailWebViewClient(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String s) {
		if (s == null) {
			return true;
		}

		// Links containing /norratix/app open MainActivity and close this screen.
		if (s.contains("/norratix/app")) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			// Calling finish after startActivity removes the detail screen, so Back from
			// MainActivity does not return to it.
			activity.finish();
		}

		return true;
	}
}
