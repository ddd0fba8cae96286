/*
 * Opens the Weibo friendships-create URI in whatever app handles ACTION_VIEW for it, started from
 * the About Us activity.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FollowWeiboClickListener implements View.OnClickListener {

  final AboutUsActivity activity;

  FollowWeiboClickListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    Uri uri = Uri.parse("https://api.weibo.com/2/friendships/create.json");
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    activity.startActivity(intent);
  }
}
