/*
 * Collects share content through setters and sends it with share. The text, any image URL and the
 * URL are joined into one text body, and the title becomes both the subject and the chooser title.
 * A local file at imagePath is attached as a stream, but only when it exists. Fields keep their
 * values across shares until reset clears them, so one instance can be reused by calling reset
 * between shares.
 */
package cn.norratix.wearaday.utils.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * What to share (title, text, links, one image) and the share itself: the text goes out through
 * an Android share intent, to the app the user picks.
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

    /**
     * Sets every field back to null, so a later share sends only what was set after this call.
     */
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
     * Opens the system's share chooser. A local image is attached as a stream; an image URL is
     * sent as part of the text.
     */
    public void share(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        // The image URL is added as text whenever it is set, whether or not a local image is
        // attached below.
        if (!TextUtils.isEmpty(imageUrl)) {
            body.append(' ').append(imageUrl);
        }
        // The URL is skipped when the text already contains it. For example, text "see U" with url
        // "U" gives the body "see U", not "see U U".
        if (!TextUtils.isEmpty(url) && (text == null || !text.contains(url))) {
            body.append(' ').append(url);
        }
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // trim drops the leading space left when text is empty but an image URL or URL follows it.
        send.putExtra(Intent.EXTRA_TEXT, body.toString().trim());
        // A path to a file that does not exist falls back to plain text and attaches nothing.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, title);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application
        // context, start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
