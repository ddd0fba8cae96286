/*
 * Each click opens the address returned by AppUrls.forumUrl() through an ACTION_VIEW intent. The
 * AboutUsActivity given to the constructor starts that intent, so the system picks which app shows
 * it.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.norratix.wearaday.http.AppUrls;

/**
 * 关于我们页面链接点击listener
 */
class AboutUsLinkClickListener implements View.OnClickListener
{
    final AboutUsActivity activity;

    AboutUsLinkClickListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        final Uri uri = Uri.parse(AppUrls.forumUrl());
        final Intent it = new Intent(Intent.ACTION_VIEW, uri);
        this.activity.startActivity(it);
    }

}
