package cn.norratix.wearaday.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.d.a.b.c.b;
import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

import java.io.File;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppItem;

/**
 * Every constructor call passes a new configuration to g_2.a(). The getters build their option
 * sets on first use and reuse them for the life of this instance.
 */
public class ImageLoaderHelper {

    d_2 defaultOptions = null,
            roundedOptions = null,
            imageOptions = null,
            fallbackOptions = null,
            thumbOptions = null,
            extraOptions = null;

    public ImageLoaderHelper(Context context) {
        com.d.a.b.j conf = createImageLoaderConfig(context);
        g_2.a().a(conf);
    }

    /**
     * Built anew on every call, unlike the cached getters. Passes face_ic to c, d and a, and adds
     * the com.d.a.b.a.e.EXACTLY call.
     */
    private d_2 createRoundedOptions() {
        return new f_2()
                .c(R.drawable.face_ic)
                .d(R.drawable.face_ic)
                .a(R.drawable.face_ic)
                .a(true)
                .c(true)
                .a(com.d.a.b.a.e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .a(new b(300))
                .a();
    }

    /**
     * Built anew per call. Same chain as createRoundedOptions without the EXACTLY call, with resId
     * passed to c, d and a.
     */
    private d_2 createOptions(int resId) {
        return new f_2()
                .c(resId)
                .d(resId)
                .a(resId)
                .a(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .a(new b(300))
                .a();
    }

    private com.d.a.b.j createImageLoaderConfig(Context context) {
        File cacheDir = com.d.a.c.h.a(context, "imageloader/Cache");
        // 100 * 1024 * 1024 evaluates to 104857600.
        return new com.d.a.b.l(context)
                .b(3).a(3).a()
                .a(new com.d.a.a.a.b.c())
                .c(100 * 1024 * 1024)
                .a(com.d.a.b.a.h.LIFO)
                .b()
                .a(new com.d.a.a.a.a.b(cacheDir))
                .d(100).c();
    }

    /**
     * Built once with im_default. Later calls return the same instance.
     */
    private d_2 getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new f_2()
                    .c(getDefaultImageRes())
                    .d(getDefaultImageRes())
                    .a(getDefaultImageRes())
                    .a(true)
                    .c(true)
                    .a(com.d.a.b.a.e.EXACTLY)
                    .a(Bitmap.Config.RGB_565)
                    .d(true)
                    .a(new b(300))
                    .a();
        }
        return imageOptions;
    }

    /**
     * Differs from createOptions only by using EXACTLY_STRETCHED and by having no b(300) call.
     */
    private d_2 createStretchedOptions(int resId) {
        return new f_2()
                .c(resId)
                .d(resId)
                .a(resId)
                .a(true)
                .c(true)
                .a(com.d.a.b.a.e.EXACTLY_STRETCHED)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .a();
    }

    private d_2 getErrorOptions() {
        if (imageOptions == null) {
            imageOptions = new f_2()
                    .c(R.drawable.fp_loading)
                    .d(R.drawable.fp_loading)
                    .a(R.drawable.fp_loading)
                    .a(true)
                    .c(true)
                    .b(false)
                    .a(com.d.a.b.a.e.EXACTLY)
                    .a(Bitmap.Config.RGB_565)
                    .d(true)
                    .a(new b(300))
                    .a();
        }
        return imageOptions;
    }

    /**
     * Returns null when activeDownloads has no item with this id. Callers then leave the view
     * unchanged.
     */
    private String getFaceUrl(int faceId) {
        AppItem item = AppData.getInstance().activeDownloads
                .findById(faceId);

        if (item != null) {
            return item.getLogoUrl();
        }
        return null;
    }

    /**
     * Cached once, with fp_loading passed to b, c and d.
     */
    private d_2 getThumbOptions() {
        if (thumbOptions == null) {
            thumbOptions = new f_2()
                    .b(R.drawable.fp_loading)
                    .c(R.drawable.fp_loading)
                    .d(R.drawable.fp_loading)
                    .c(true)
                    .b(true)
                    .a(Bitmap.Config.RGB_565)
                    .d(true)
                    .a();
        }
        return thumbOptions;
    }

    /**
     * Cached once, with im_default and b(500) instead of the b(300) used elsewhere.
     */
    private d_2 getRoundedOptions() {
        if (roundedOptions == null) {
            roundedOptions = new f_2()
                    .b(getDefaultImageRes())
                    .c(getDefaultImageRes())
                    .d(getDefaultImageRes())
                    .b(true)
                    .c(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(new b(500))
                    .a();
        }
        return roundedOptions;
    }

    /**
     * Cached once, with fp_default passed to b, c and d.
     */
    private d_2 getPlaceholderOptions() {
        if (fallbackOptions == null) {
            fallbackOptions = new f_2()
                    .b(R.drawable.fp_default)
                    .c(R.drawable.fp_default)
                    .d(R.drawable.fp_default)
                    .b(true)
                    .c(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a();
        }
        return fallbackOptions;
    }

    /**
     * Cached once, with im_default. Shared by loadImageById and loadImage.
     */
    private d_2 getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new f_2()
                    .b(getDefaultImageRes())
                    .c(getDefaultImageRes())
                    .d(getDefaultImageRes())
                    .b(true)
                    .c(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a();
        }
        return defaultOptions;
    }

    private int getDefaultImageRes() {
        return R.drawable.im_default;
    }

    /**
     * A null or empty uri returns null without calling g_2.
     */
    public Bitmap loadBitmap(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        return g_2.a().a(uri);
    }

    /**
     * Ids of 0 or less, null views and ids without a URL are ignored, and the view keeps its
     * current image.
     */
    public void loadIcon(int faceId, ImageView view) {
        if (faceId <= 0 || view == null) {
            return;
        }
        String url = this.getFaceUrl(faceId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        g_2.a().a(url, view, this.getRoundedOptions());
    }

    public void displayImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.getImageOptions());
    }

    public void loadImageById(int faceId, ImageView view) {
        if (faceId <= 0 || view == null) {
            return;
        }
        String url = this.getFaceUrl(faceId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        g_2.a().a(url, view, this.getDefaultOptions());
    }

    public void loadBannerImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.getErrorOptions());
    }

    public void displayThumbnail(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.getThumbOptions());
    }

    public void loadImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.getDefaultOptions());
    }

    public void loadFaceImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // A new option set is built per call, unlike the cached getters used by the other display
        // methods.
        g_2.a().a(url, view, this.createRoundedOptions());
    }

    public void displayIcon(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.getPlaceholderOptions());
    }

    public void loadIcon(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // Same options as displayForumLogo: a new set with fp_default per call.
        g_2.a().a(url, view, this.createOptions(R.drawable.fp_default));
    }

    public void displayForumLogo(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.createOptions(R.drawable.fp_default));
    }

    public void loadTopicImage(String url, ImageView view) {
        // Forwards unchanged, so this behaves exactly like displayForumLogo.
        this.displayForumLogo(url, view);
    }

    public void displayImageFit(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.createStretchedOptions(R.drawable.face_ic));
    }

    public void loadWatchFaceImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        g_2.a().a(url, view, this.createOptions(R.drawable.face_ic));
    }

    public void loadAppIcon(int appId, ImageView view) {
        this.loadIcon(appId, view);
    }

    public void loadAvatar(String url, ImageView view) {
        this.loadImage(url, view);
    }

    public void displayAvatar(String url, ImageView view) {
        this.loadImage(url, view);
    }

    public void displayHeadImage(String url, ImageView view) {
        this.loadImage(url, view);
    }

    public void displayBlurImage(String url, ImageView view) {
        this.displayImage(url, view);
    }

}
