/*
 * Wraps the Universal Image Loader singleton with named entry points, each of which picks a set of
 * display options. An option set covers the placeholder drawable for loading, empty URI and
 * failure, disk and memory caching, RGB_565 decoding and EXIF handling, and sometimes a scale type
 * or fade-in. Creating an instance configures the global loader: a 100 MB, 100-file LRU disk
 * cache, three threads at priority 3 and last-in-first-out task order. Entry points ignore an
 * empty url or a null view, and the id-based ones first map a face id to a logo URL through
 * AppData's active downloads. Several public methods only forward to another one and so share its
 * options.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppItem;

/**
 * Every constructor call passes a new configuration to ImageLoader.init. The getters build their
 * option sets on first use and reuse them for the life of this instance.
 */
public class ImageLoaderHelper {

    /**
     * Lazily filled caches for the getters. defaultOptions backs getDefaultOptions, roundedOptions
     * backs getRoundedOptions, imageOptions backs getImageOptions, fallbackOptions backs
     * getPlaceholderOptions, thumbOptions backs getThumbOptions and extraOptions backs
     * getErrorOptions.
     */
    DisplayImageOptions defaultOptions = null,
            roundedOptions = null,
            imageOptions = null,
            fallbackOptions = null,
            thumbOptions = null,
            extraOptions = null;

    /**
     * Universal Image Loader keeps the first configuration it receives and ignores later init
     * calls with a logged warning. The settings of the first instance therefore stay in effect for
     * the whole process.
     */
    public ImageLoaderHelper(Context context) {
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration conf = createImageLoaderConfig(context);
        ImageLoader.getInstance().init(conf);
    }

    /**
     * Built anew on every call, unlike the cached getters. Passes face_ic to the three image
     * setters, and adds the EXACTLY scale type.
     */
    private DisplayImageOptions createRoundedOptions() {
        // resetViewBeforeLoading clears the view before each load. EXACTLY scales the decoded
        // image down until its width, height or both match the target view, keeping the aspect
        // ratio.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.face_ic)
                .showImageOnFail(R.drawable.face_ic)
                .showStubImage(R.drawable.face_ic)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Built anew per call. Same chain as createRoundedOptions without the EXACTLY call, with resId
     * passed to the three image setters.
     */
    private DisplayImageOptions createOptions(int resId) {
        // No scale type is set, so the library's default power-of-two subsampling applies and the
        // image is not scaled to the exact view size.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .showStubImage(resId)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Sets priority 3, three worker threads and one cached size per image in memory. It also sets
     * MD5 disk file names, a LIFO queue so the newest requests load first, debug logging, and the
     * disk cache built by createDiskCache. If that cache is null, the builder makes its own from
     * the size, count and name settings listed here.
     */
    private com.nostra13.universalimageloader.core.ImageLoaderConfiguration createImageLoaderConfig(Context context) {
        // A folder named imageloader/Cache, placed by the library's StorageUtils on external
        // storage when it can and in the app cache otherwise.
        File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        return new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPriority(3).threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .writeDebugLogs()
                .diskCache(createDiskCache(cacheDir))
                .diskCacheFileCount(100).build();
    }

    /**
     * Opens an LRU disk cache in cacheDir with no reserve folder, MD5 file names, 100 MB and at
     * most 100 files; reaching either limit evicts the least recently used entries. It returns
     * null if the cache cannot be opened.
     */
    private com.nostra13.universalimageloader.cache.disc.DiskCache createDiskCache(File cacheDir) {
        try {
            return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, null,
                    new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(),
                    100 * 1024 * 1024, 100);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Cached im_default set with EXACTLY scaling and a 300 ms fade. showStubImage sets the same
     * loading placeholder as showImageOnLoading in the other builders. Memory caching stays at the
     * builder default, which is off.
     */
    private DisplayImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(getDefaultImageRes())
                    .showImageOnFail(getDefaultImageRes())
                    .showStubImage(getDefaultImageRes())
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }
        return imageOptions;
    }

    /**
     * Differs from createOptions only by using EXACTLY_STRETCHED and by having no fade-in displayer.
     */
    private DisplayImageOptions createStretchedOptions(int resId) {
        // EXACTLY_STRETCHED also scales small images up to fill the view, whereas EXACTLY only
        // scales down.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .showStubImage(resId)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
    }

    /**
     * Cached set used by loadBannerImage. It shows fp_loading and turns memory caching off
     * explicitly, so each display decodes again from the disk cache.
     */
    private DisplayImageOptions getErrorOptions() {
        if (extraOptions == null) {
            extraOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.fp_loading)
                    .showImageOnFail(R.drawable.fp_loading)
                    .showStubImage(R.drawable.fp_loading)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .cacheInMemory(false)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }
        return extraOptions;
    }

    /**
     * Looks up faceId in AppData's active downloads and returns that item's logo URL, or null when
     * no item matches. Callers skip loading on null or empty.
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
     * Cached once, with fp_loading passed to the three image setters.
     */
    private DisplayImageOptions getThumbOptions() {
        if (thumbOptions == null) {
            // Memory caching is on here, so repeated thumbnails can skip decoding from disk.
            thumbOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.fp_loading)
                    .showImageForEmptyUri(R.drawable.fp_loading)
                    .showImageOnFail(R.drawable.fp_loading)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
        }
        return thumbOptions;
    }

    /**
     * Cached once, with im_default and a 500 ms fade-in instead of the 300 ms used elsewhere.
     */
    private DisplayImageOptions getRoundedOptions() {
        if (roundedOptions == null) {
            roundedOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getDefaultImageRes())
                    .showImageForEmptyUri(getDefaultImageRes())
                    .showImageOnFail(getDefaultImageRes())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(500))
                    .build();
        }
        return roundedOptions;
    }

    /**
     * Cached once, with fp_default passed to the three image setters.
     */
    private DisplayImageOptions getPlaceholderOptions() {
        if (fallbackOptions == null) {
            fallbackOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.fp_default)
                    .showImageForEmptyUri(R.drawable.fp_default)
                    .showImageOnFail(R.drawable.fp_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return fallbackOptions;
    }

    /**
     * Cached once, with im_default. Shared by loadImageById and loadImage.
     */
    private DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            // RGB_565 uses 2 bytes per pixel and no alpha, so a 1000 by 1000 image takes about 2
            // MB instead of 4 MB.
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getDefaultImageRes())
                    .showImageForEmptyUri(getDefaultImageRes())
                    .showImageOnFail(getDefaultImageRes())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultOptions;
    }

    /**
     * The single source of the placeholder used by getImageOptions, getRoundedOptions and
     * getDefaultOptions.
     */
    private int getDefaultImageRes() {
        return R.drawable.im_default;
    }

    /**
     * A null or empty uri returns null without calling the ImageLoader.
     */
    public Bitmap loadBitmap(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // loadImageSync blocks the calling thread until loading finishes and returns null on
        // failure.
        return ImageLoader.getInstance().loadImageSync(uri);
    }

    /**
     * Ignores ids of zero or below, resolves the face's logo URL, and displays it with the cached
     * options from getRoundedOptions.
     */
    public void loadIcon(int faceId, ImageView view) {
        if (faceId <= 0 || view == null) {
            return;
        }
        String url = this.getFaceUrl(faceId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.getRoundedOptions());
    }

    /**
     * Uses getImageOptions: exact scaling, a 300 ms fade, and no memory caching.
     */
    public void displayImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.getImageOptions());
    }

    /**
     * Same lookup as loadIcon(int) but uses getDefaultOptions, so the image appears without a
     * fade.
     */
    public void loadImageById(int faceId, ImageView view) {
        if (faceId <= 0 || view == null) {
            return;
        }
        String url = this.getFaceUrl(faceId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.getDefaultOptions());
    }

    /**
     * Uses getErrorOptions: fp_loading on failure and no memory cache.
     */
    public void loadBannerImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.getErrorOptions());
    }

    /**
     * Uses getThumbOptions, the cached fp_loading set with memory caching.
     */
    public void displayThumbnail(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.getThumbOptions());
    }

    /**
     * Target of loadAvatar, displayAvatar and displayHeadImage, using the cached im_default set.
     */
    public void loadImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.getDefaultOptions());
    }

    /**
     * Builds a fresh option set on every call through createRoundedOptions, with face_ic and exact
     * scaling.
     */
    public void loadFaceImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.createRoundedOptions());
    }

    /**
     * Uses the cached fp_default set from getPlaceholderOptions, with memory caching and no view
     * reset.
     */
    public void displayIcon(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.getPlaceholderOptions());
    }

    /**
     * Unlike loadIcon(int), this overload takes a URL directly and does no id lookup.
     */
    public void loadIcon(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        // Same options as displayForumLogo: a new set with fp_default per call.
        ImageLoader.getInstance().displayImage(url, view, this.createOptions(R.drawable.fp_default));
    }

    /**
     * Builds a new fp_default set on every call, with no memory caching and the default scale
     * type.
     */
    public void displayForumLogo(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.createOptions(R.drawable.fp_default));
    }

    public void loadTopicImage(String url, ImageView view) {
        // Forwards unchanged, so this behaves exactly like displayForumLogo.
        this.displayForumLogo(url, view);
    }

    /**
     * Stretches the image to the view with face_ic as the placeholder, and no fade.
     */
    public void displayImageFit(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.createStretchedOptions(R.drawable.face_ic));
    }

    /**
     * Same as loadFaceImage's options minus EXACTLY scaling, built fresh on every call.
     */
    public void loadWatchFaceImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view, this.createOptions(R.drawable.face_ic));
    }

    /**
     * appId is passed on as a face id, so it is resolved through the active-downloads lookup in
     * loadIcon(int).
     */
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

    /**
     * Forwards to displayImage, so no blur is applied here.
     */
    public void displayBlurImage(String url, ImageView view) {
        this.displayImage(url, view);
    }

}
