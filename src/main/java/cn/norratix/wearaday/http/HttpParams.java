/*
 * Builds the query string sent with store requests from the channel, app version, device id,
 * brand, model, SDK level and a zh/en language flag. buildParams returns the bare query, and
 * getCommonParams puts "&" in front of it for URLs that already have a query.
 */
package cn.norratix.wearaday.http;

import android.content.Context;
import android.os.Build;

import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.VersionInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The query parameters every request to the store carries: who asks (device, app version) and
 * through which channel.
 */
public class HttpParams {

    /**
     * The query without a leading "?", e.g. for a download link: apkLink + "?" + buildParams(...).
     */
    public static String buildParams(Context context, String channel) {
        // VersionInfo's static fields must be loaded here, before the lines below read them.
        VersionInfo.load(context);
        // Only the string values go through encode. versionCode and sdk are ints, and lang is
        // always "zh" or "en".
        return "channel=" + encode(channel)
                + "&versionCode=" + VersionInfo.versionCode
                + "&versionName=" + encode(VersionInfo.versionName)
                + "&uniqueId=" + encode(AppUtils.getUniqueId(context))
                + "&brand=" + encode(Build.BRAND)
                + "&model=" + encode(Build.MODEL)
                + "&sdk=" + Build.VERSION.SDK_INT
                + "&lang=" + (LocaleUtils.isChinaLocale(context) ? "zh" : "en");
    }

    /**
     * Appended to URLs that already have a query, so it starts with "&".
     */
    public static String getCommonParams(Context context) {
        // Always uses the "main" channel.
        return "&" + buildParams(context, "main");
    }

    /**
     * A null value becomes an empty value, e.g. "&uniqueId=" with nothing after it. Every Java
     * platform supports UTF-8, so the raw-value fallback is not reached in practice.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
