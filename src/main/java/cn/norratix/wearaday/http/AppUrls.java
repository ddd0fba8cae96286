/*
 * Builds the request URLs for the back-end endpoints as plain strings; nothing here sends a
 * request. Most builders append the shared query parameters from HttpParams.getCommonParams. They
 * then delete every space from the whole string, so spaces in any parameter value disappear rather
 * than being encoded. HttpRequests applies resolve to each URL just before sending, so the
 * builders return unrewritten addresses.
 */
package cn.norratix.wearaday.http;

import android.content.Context;
import android.util.Log;

import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.LocaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppUrls {

    /**
     * The one place the app reads the setting "wearaday.server" (the stand-in back end's base URL,
     * e.g. http://127.0.0.1:41234): with it set, "http://<host>/<path>" becomes
     * "<server>/<host>/<path>"; URLs already on that server, and every URL when it is not set,
     * stay as they are.
     */
    public static String resolve(String url) {
        // The property is read on every call, so changing it affects the next request without
        // rebuilding anything.
        String server = System.getProperty("wearaday.server");
        // The startsWith(server) test makes resolve idempotent: a URL already rewritten to
        // "<server>/host/path" comes back unchanged if it is resolved a second time.
        if (server == null || server.length() == 0 || url == null || url.startsWith(server)) {
            return url;
        }
        if (url.startsWith("http://")) {
            return server + "/" + url.substring("http://".length());
        }
        // An https URL is rewritten the same way, so its scheme is replaced by whatever scheme the
        // server value carries.
        if (url.startsWith("https://")) {
            return server + "/" + url.substring("https://".length());
        }
        // Any other scheme, or a relative string, passes through untouched.
        return url;
    }

    public static String facerUrl(Context context, int id) {
        String url = "http://api.vendor.example/v2/facer/get?id=" + id
                + HttpParams.getCommonParams(context);
        // Spaces are removed after getCommonParams has been appended, so spaces inside those
        // shared parameters are stripped as well.
        return url.replace(" ", "");
    }

    public static String searchUrl(Context context, String key) {
        String keyencoded=key;
        // Encoding runs before the space removal, so a space in the key survives as "+" (for
        // example "smart watch" becomes "smart+watch"). If encoding throws, the raw key is used
        // and its spaces are then deleted.
        try {
            keyencoded= URLEncoder.encode(key, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://api.vendor.example/v2/apps/SearchData?packagename=cn.norratix.wearaday&global=1&key=" + keyencoded
                + HttpParams.getCommonParams(context);
        Log.e("", "-----search url:" + url.replace(" ", "") + "---------------");
        return url.replace(" ", "");
    }

    public static String recommendAppsUrl(Context context, int pageIndex) {
        // pageIndex is inserted as given. The page size is fixed at 20 here and in the face
        // recommendations, but at 12 in the list, home and special-topic builders.
        String url = "http://api.vendor.example/v2/Apps/Recommend?packagename=cn.norratix.wearaday&pageindex=" + pageIndex
                + "&pagesize=20" + HttpParams.getCommonParams(context);
        return url.replace(" ", "");
    }

    public static String appListUrl(Context context, int pageIndex, int cid) {
        String url = "http://api.vendor.example/v2/apps/SimpleList?packagename=cn.norratix.wearaday&pageindex=" + pageIndex
                + "&pagesize=12&category=" + cid
                + HttpParams.getCommonParams(context);
        return url;
    }


    public static String recommendFacersUrl(Context context, int pageIndex) {
        String url = "http://api.vendor.example/v2/Facer/Recommend?global=1&packagename=cn.norratix.wearaday"
                + "&pageindex=" + pageIndex + "&pagesize=20"
                + HttpParams.getCommonParams(context);
        return url.replace(" ", "");
    }

    public static String homeAppsUrl(Context context, int appcount) {
        // The language flag is "zh" when LocaleUtils reports a China locale and "en" for every
        // other locale. The device id from AppUtils.getUniqueId is appended last as uuid.
        String url = "http://api.vendor.example/v2/apps/GetHomeData?packagename=cn.norratix.wearaday"
                + "&language="+ (LocaleUtils.isChinaLocale(context)?"zh":"en")
                + "&pagesize=12&appCount=" + appcount
                + HttpParams.getCommonParams(context) + "&uuid="
                + AppUtils.getUniqueId(context);
        return url.replace(" ", "");
    }

    /**
     * topic is appended raw with no separator, so the caller passes it already formed (for example
     * "&topic=3") or as an empty string. A null topic would append the text "null".
     */
    public static String homeDataUrl(Context context, int appcount,
                                     int facercount, String topic, String userId) {
        String url = "http://api.vendor.example/v2/apps/GetHomeData?packagename=cn.norratix.wearaday"
                + "&language="+ (LocaleUtils.isChinaLocale(context)?"zh":"en")
                + "&userid="
                + userId
                + "&appCount="
                + appcount
                + "&facerCount="
                + facercount
                + HttpParams.getCommonParams(context)
                + "&global=1&uuid="
                + AppUtils.getUniqueId(context) + topic;
        return url.replace(" ", "");
    }

    public static String accountUrl(int userid) {
        // Only the user id is sent; no common parameters are appended to this URL.
        return ("http://api.vendor.example/v2/account/get?uid=" + userid).replace(" ","");
    }

    public static String myTopicsUrl(Context context, int userid, int pageIndex) {
        // This query uses camel-case pageIndex and pageSize, unlike the lowercase names in the app
        // builders, and adds no common parameters.
        return ("http://api.vendor.example/v2/topic/GetMyTopicList?pageIndex="
                + pageIndex
                + "&pageSize=12&uid="
                + userid).replace(" ",
                "");
    }

    public static String helpUrl() {
        return "http://help.product.example";
    }

    public static String forumUrl() {
        return "http://bbs.product.example";
    }

    public static String weiboUrl() {
        return "http://weibo.com/1000000000";
    }

    public static String specialAppsUrl(Context context, int pageIndex,
                                        int specialId) {
        String url = "http://api.vendor.example/v2/SpecialTopic/GetApps?pageindex="
                + pageIndex
                + "&pagesize=12&specialId="
                + specialId
                + HttpParams.getCommonParams(context);
        return url.replace(" ", "");
    }

    public static String specialFacersUrl(Context context, int pageIndex,
                                          int specialId) {
        String url = "http://api.vendor.example/v2/SpecialTopic/GetFacers?pageindex="
                + pageIndex
                + "&pagesize=12&specialId="
                + specialId
                + HttpParams.getCommonParams(context);
        return url.replace(" ", "");
    }

    public static String feedbackUrl() {
        return "http://api.vendor.example/api/AddFeedback";
    }

    public static String saveUserInfoUrl() {
        return "http://api.vendor.example/post/SaveUserInfo".replace(" ", "");
    }

    public static String appDetailUrl(Context context, int applicationId) {
        // No space removal is applied to this result, so a space in the unique id, MAC address or
        // common parameters stays in the URL.
        return "http://api.vendor.example/v2/apps/detail?applicationId=" + applicationId
                + "&uniqueId=" + AppUtils.getUniqueId(context) + "&mac="
                + AppUtils.getWifiMacAddress(context) + HttpParams.getCommonParams(context);
    }

    public static String privacyUrl() {
        // Both this URL and policiesUrl are derived from helpUrl, so changing the help host moves
        // both pages.
        return helpUrl() + "/about/privacy";
    }

    public static String policiesUrl() {
        return helpUrl() + "/about/policies";
    }

    public static String wdnaUrl(Context context,String imei){
        // imei is concatenated without encoding, so it must already be URL-safe.
        return "http://api.vendor.example/v2/Wdna/get?code="+imei+HttpParams.getCommonParams(context);

    }

    public static String specialWebsUrl(Context context,int pageIndex,int specialId) {
        // Unlike the app and face special-topic builders, this one sends no pagesize.
        String url = "http://api.vendor.example/v2/SpecialTopic/GetWebs?pageindex="
                + pageIndex
                + "&specialId="
                + specialId
                + HttpParams.getCommonParams(context);
        return url.replace(" ", "");
    }

    public static String postStepsUrl(){
        return "http://api.vendor.example/post/PostUserSteps".replace(" ", "");

    }

    public static String postHeartRatesUrl(){
        return "http://api.vendor.example/post/PostHeartRates".replace(" ", "");
    }
}
