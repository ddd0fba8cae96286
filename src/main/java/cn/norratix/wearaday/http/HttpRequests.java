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

import com.b.a.a.p;
import com.b.a.s;
import com.c.a.a.x;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpRequests {
    public static s requestQueue = p.a(AppContext.getInstance());
    private static com.c.a.a.b httpClient = new com.c.a.a.b();

    public static void requestJson(Context context, String url, JsonCallback callback) {
        requestJsonWithTag(context,url,"norratix",callback);
    }

    public static void requestJsonWithTag(Context context, String url, String tag, final JsonCallback callback) {
        url = AppUrls.resolve(url);
        JsonSuccessListener successListener = new JsonSuccessListener(callback);
        ErrorForwarder errorListener = new ErrorForwarder(callback);
        com.b.a.a.l jsonRequest = new com.b.a.a.l(0, url, null, successListener, errorListener);
        jsonRequest.a(new com.b.a.f(20000, 2, 1.0F));
        String endTag = "norratix";
        if(!TextUtils.isEmpty(tag)){
            endTag = tag;
        }
        jsonRequest.a(endTag);
        requestQueue.a(jsonRequest);
    }

    public static void requestString(String url, String tag, final JsonCallback callback) {
        url = AppUrls.resolve(url);
        TextResponseListener successListener = new TextResponseListener(callback);
        TextErrorForwarder errorListener = new TextErrorForwarder(callback);
        com.b.a.a.o strRequest = new com.b.a.a.o(0, url, successListener, errorListener);
        String endTag = "norratix";
        if(!TextUtils.isEmpty(tag)){
            endTag = tag;
        }
        strRequest.a(endTag);
        requestQueue.a(strRequest);
    }

    public static void enqueueRequest(String url,com.c.a.a.i handler){
        com.c.a.a.b.a(SocketException.class);
        com.c.a.a.b.a(IOException.class);
        com.c.a.a.b.a(SocketTimeoutException.class);
        com.c.a.a.b.a(ConnectTimeoutException.class);
        httpClient.a("Accept-Encoding", "identity");
        httpClient.a(10*1000);
        httpClient.a("norratix");
        httpClient.a(AppUrls.resolve(url), handler);
    }

    public static void enqueueUpload(String url,x params,com.c.a.a.i handler){
        com.c.a.a.b.a(SocketException.class);
        com.c.a.a.b.a(IOException.class);
        com.c.a.a.b.a(SocketTimeoutException.class);
        com.c.a.a.b.a(ConnectTimeoutException.class);
        httpClient.a("Accept-Encoding", "identity");
        httpClient.a(5*1000);
        httpClient.a("norratix");
        httpClient.a(AppUrls.resolve(url), params, handler);
    }

    public static void uploadLogs(){
        String dir = AppStorage.ensureDirectory("logs/");
        File rootLogs = new File(dir);
        if(rootLogs.exists()){
            File[] files = rootLogs.listFiles();
            if(files != null && files.length != 0){
                if(files.length > 10){
                    for (int i = 10; i < files.length; i++) {
                        FileUtils2.deleteFile(files[i].getAbsolutePath());
                    }
                    return;
                }else {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < files.length; i++) {
                        String content = FileUtils2.readFileAsString(files[i].getAbsolutePath());
                        sb.append(content);
                        sb.append("\n-----------log divider----------------\n");
                    }
                    postErrorLog(sb.toString(),new LogUploadCallback(files));
                }
            }
        }
    }

    /**
     * 上传错误日志
     */
    public static void postErrorLog(String logStr,final JsonCallback callback){
        if(TextUtils.isEmpty(logStr) || callback == null){
            return;
        }
        PackageInfo pkgInfo = AppContext.getInstance().getAppPackageInfo();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data",logStr);
        map.put("uniqueId", AppUtils.getUniqueId(AppContext.getInstance()));
        map.put("versionCode", pkgInfo.versionName);
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        String url = "http://api.vendor.example/api/PostErrorLog?";
        postJson(url, map,"log",callback);
    }

    public static void postJson(String url, HashMap map,String tag,final JsonCallback callback) {
        url = AppUrls.resolve(url);
        MapResponseListener successListener = new MapResponseListener(callback);
        MapErrorForwarder errorListener = new MapErrorForwarder(callback);
        com.b.a.a.o stringRequest = new MapPostRequest(1, url, successListener, errorListener,map);
        String endTag = "norratix";
        if(!TextUtils.isEmpty(tag)){
            endTag = tag;
        }
        stringRequest.a(endTag);
        requestQueue.a(stringRequest);
    }

    public static void removeDownloadLog(Context ctx, int apkID, final JsonCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", TextUtils.isEmpty(PrefsUtils.getString(ctx,"userid","0"))?"0":PrefsUtils.getString(ctx,"userid","0"));
        map.put("uniqueId", AppUtils.getUniqueId(AppContext.getInstance()));
        map.put("appId",""+apkID);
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
