/*
 * Click handler for the About Us screen that opens the address from AppUrls.weiboUrl() in
 * whichever app accepts a view intent.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.norratix.wearaday.http.AppUrls;

class AboutUsLinkListener implements View.OnClickListener {
final AboutUsActivity activity;

AboutUsLinkListener(AboutUsActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View arg0) {
	Uri address = Uri.parse(AppUrls.weiboUrl());
	// startActivity throws ActivityNotFoundException if no installed app handles this intent.
	Intent intent = new Intent("android.intent.action.VIEW", address);
	activity.startActivity(intent);
}
}
