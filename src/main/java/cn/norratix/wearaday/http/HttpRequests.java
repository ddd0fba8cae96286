/*
 * Sends the app's HTTP traffic through two shared clients. A Volley queue handles JSON GETs, text
 * GETs and form POSTs, and one AsyncHttpClient handles raw GETs and multipart uploads. Each Volley
 * path rewrites the URL with AppUrls.resolve, wraps the JsonCallback in a success listener and an
 * error listener, tags the request (default "norratix") and adds it to the queue. The listeners
 * turn every outcome into either onSuccess with a JSONObject or onEmpty. Log upload reads the
 * saved log files, posts them as one form field, and deletes them once the server answers with
 * JSON.
 */
package cn.norratix.wearaday.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.PrefsUtils;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpRequests {
    /**
     * The queue is created when the class is first loaded, from the application context, so
     * AppContext.getInstance must already return it by then. Every Volley call shares this queue,
     * and the tags group requests such as "log" or "AppLog".
     */
    public static RequestQueue requestQueue = Volley.newRequestQueue(AppContext.getInstance());
    /**
     * Both enqueue methods use this one client, so the headers, timeout and user agent set by one
     * call stay in effect for the other.
     */
    private static com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();

    public static void requestJson(Context context, String url, JsonCallback callback) {
        requestJsonWithTag(context,url,"norratix",callback);
    }

    public static void requestJsonWithTag(Context context, String url, String tag, final JsonCallback callback) {
        url = AppUrls.resolve(url);
        JsonSuccessListener successListener = new JsonSuccessListener(callback);
        ErrorForwarder errorListener = new ErrorForwarder(callback);
        // Method 0 is GET in Volley's method constants, and the null argument means no JSON body
        // is sent.
        com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(0, url, null, successListener, errorListener);
        // This allows a 20 s first timeout, 2 retries and a backoff multiplier of 1.0. Volley adds
        // multiplier times the current timeout on each retry, so the three attempts wait about 20,
        // 40 and 80 s before onEmpty.
        jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 2, 1.0F));
        String endTag = "norratix";
        // A null or empty tag falls back to the default "norratix".
        if(!TextUtils.isEmpty(tag)){
            endTag = tag;
        }
        jsonRequest.setTag(endTag);
        requestQueue.add(jsonRequest);
    }

    public static void requestString(String url, String tag, final JsonCallback callback) {
        url = AppUrls.resolve(url);
        TextResponseListener successListener = new TextResponseListener(callback);
        TextErrorForwarder errorListener = new TextErrorForwarder(callback);
        // No retry policy is set here, so Volley's default applies. The text body is parsed into
        // JSON by TextResponseListener.
        com.android.volley.toolbox.StringRequest strRequest = new com.android.volley.toolbox.StringRequest(0, url, successListener, errorListener);
        String endTag = "norratix";
        if(!TextUtils.isEmpty(tag)){
            endTag = tag;
        }
        strRequest.setTag(endTag);
        requestQueue.add(strRequest);
    }

    public static void enqueueRequest(String url,com.loopj.android.http.AsyncHttpResponseHandler handler){
        // allowRetryExceptionClass is static, so these registrations mark the exception types as
        // retryable for every AsyncHttpClient in the process.
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(SocketException.class);
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(IOException.class);
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
        // "identity" asks the server not to compress the response body.
        httpClient.addHeader("Accept-Encoding", "identity");
        // The GET path uses 10 s and the upload path 5 s. Because httpClient is shared, whichever
        // value the latest call set is the one in force.
        httpClient.setTimeout(10*1000);
        httpClient.setUserAgent("norratix");
        httpClient.get(AppUrls.resolve(url), handler);
    }

    public static void enqueueUpload(String url,RequestParams params,com.loopj.android.http.AsyncHttpResponseHandler handler){
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(SocketException.class);
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(IOException.class);
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        com.loopj.android.http.AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
        httpClient.addHeader("Accept-Encoding", "identity");
        httpClient.setTimeout(5*1000);
        httpClient.setUserAgent("norratix");
        httpClient.post(AppUrls.resolve(url), params, handler);
    }

    public static void uploadLogs(){
        // The exists check still guards the case where the logs directory is absent.
        String dir = AppStorage.ensureDirectory("logs/");
        File rootLogs = new File(dir);
        if(rootLogs.exists()){
            File[] files = rootLogs.listFiles();
            if(files != null && files.length != 0){
                // With more than 10 files, those from index 10 onward in listFiles order are
                // deleted and nothing is sent this time. For example, 13 files delete indexes 10
                // to 12, leaving 10 for the next call to upload.
                if(files.length > 10){
                    for (int i = 10; i < files.length; i++) {
                        FileUtils2.deleteFile(files[i].getAbsolutePath());
                    }
                    return;
                }else {
                    // Files are joined in listFiles order, with a divider line after each one,
                    // including the last.
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < files.length; i++) {
                        String content = FileUtils2.readFileAsString(files[i].getAbsolutePath());
                        sb.append(content);
                        sb.append("\n-----------log divider----------------\n");
                    }
                    // The same array goes to LogUploadCallback, so these exact files are deleted
                    // only after a JSON reply. On failure they stay for a later attempt.
                    postErrorLog(sb.toString(),new LogUploadCallback(files));
                }
            }
        }
    }

    /**
     * 上传错误日志
     */
    public static void postErrorLog(String logStr,final JsonCallback callback){
        // Empty log text or a null callback returns quietly without sending any request.
        if(TextUtils.isEmpty(logStr) || callback == null){
            return;
        }
        // versionCode comes from the app's PackageInfo, so getAppPackageInfo must not return null
        // here or the next line throws.
        PackageInfo pkgInfo = AppContext.getInstance().getAppPackageInfo();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data",logStr);
        map.put("uniqueId", AppUtils.getUniqueId(AppContext.getInstance()));
        map.put("versionCode", String.valueOf(pkgInfo.versionCode));
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        String url = "http://api.vendor.example/api/PostErrorLog?";
        // The fields are posted as a form under the "log" tag.
        postJson(url, map,"log",callback);
    }

    public static void postJson(String url, HashMap map,String tag,final JsonCallback callback) {
        url = AppUrls.resolve(url);
        MapResponseListener successListener = new MapResponseListener(callback);
        MapErrorForwarder errorListener = new MapErrorForwarder(callback);
        // Method 1 is POST. MapPostRequest supplies the map as the form body, and
        // MapResponseListener parses the reply text as JSON.
        com.android.volley.toolbox.StringRequest stringRequest = new MapPostRequest(1, url, successListener, errorListener,map);
        String endTag = "norratix";
        if(!TextUtils.isEmpty(tag)){
            endTag = tag;
        }
        stringRequest.setTag(endTag);
        requestQueue.add(stringRequest);
    }

    public static void removeDownloadLog(Context ctx, int apkID, final JsonCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The stored userid defaults to "0", and an empty stored value is also mapped to "0", so
        // the server never gets an empty userId.
        map.put("userId", TextUtils.isEmpty(PrefsUtils.getString(ctx,"userid","0"))?"0":PrefsUtils.getString(ctx,"userid","0"));
        map.put("uniqueId", AppUtils.getUniqueId(AppContext.getInstance()));
        map.put("appId",""+apkID);
        // This uses the "AppLog" tag, the same as remarkDownloadLog, so requests from both methods
        // share one tag.
        postJson("http://api.vendor.example/api/RemoveDownloadAppLog",map,"AppLog",callback);
    }

    public static void remarkDownloadLog(Context ctx, int apkID, final JsonCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", TextUtils.isEmpty(PrefsUtils.getString(ctx,"userid","0"))?"0":PrefsUtils.getString(ctx,"userid","0"));
        map.put("uniqueId", AppUtils.getUniqueId(AppContext.getInstance()));
        map.put("appId",""+apkID);
        postJson("http://api.vendor.example/api/RemarkDownloadAppLog",map,"AppLog",callback);
    }
}
