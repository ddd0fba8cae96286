package cn.norratix.wearaday.utils.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * What to share, handed to the apps that take an Android share intent: the title as subject, the
 * text (with the link) as text, and a local image as the stream. A remote image goes as its link.
 */
public class ShareParams {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;

    public ShareParams() {
    }

    public void reset() {
        title = null;
        titleUrl = null;
        text = null;
        imageUrl = null;
        imagePath = null;
        url = null;
        site = null;
        siteUrl = null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * The share intent these parameters make.
     */
    private Intent toIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        String link = !TextUtils.isEmpty(url) ? url : titleUrl;
        if (!TextUtils.isEmpty(link) && body.indexOf(link) < 0) {
            body.append(' ').append(link);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            body.append(' ').append(imageUrl);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString().trim());
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    /**
     * Lets the user pick the app to share with.
     */
    public void show(Context context) {
        Intent chooser = Intent.createChooser(toIntent(), site == null ? title : site);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public void share(Context context) {
        show(context);
    }
}
