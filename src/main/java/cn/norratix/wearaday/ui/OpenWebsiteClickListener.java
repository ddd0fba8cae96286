/*
 * Click handler for AboutUsActivity. It parses AppUrls.helpUrl() into a Uri and starts the
 * activity the system picks to view it.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.norratix.wearaday.http.AppUrls;

/**
 * Opens the company website (the help site's address) in whichever app handles ACTION_VIEW.
 */
class OpenWebsiteClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    OpenWebsiteClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrls.helpUrl())));
    }
}
