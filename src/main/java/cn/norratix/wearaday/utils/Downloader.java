/*
 * Starts an APK download through an AsyncHttpClient and holds the counters that the response
 * handler and the per-second timer task both update. startDownload clears any old .apk and .tmp
 * files, then hands a FileDownloadHandler the empty .tmp file. That handler writes the bytes,
 * reports progress through the static listener and renames the file when done, while
 * ProgressResetTask zeroes bytesThisSecond once a second.
 */
package cn.norratix.wearaday.utils;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Timer;

import org.apache.http.conn.ConnectTimeoutException;

import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.model.AppDownload;

public class Downloader {
    /**
     * One timer is shared by all instances. Each startDownload schedules another reset task on it,
     * which first runs after 1000 ms and then every 1000 ms.
     */
    private static Timer timer = new Timer();
    int bytesThisSecond;
    int lastBytes;
    private AsyncHttpClient client;
    boolean downloading = false;
    static DownloadListener listener;
    int lastPercent = 0;
    private Handler uiHandler = new DownloadHandler(this);
    private static Downloader instance;

    public Downloader(DownloadListener listener) {
        this.client = new AsyncHttpClient();

    }

    /**
     * Only the first call with a non-null listener builds the instance and keeps that listener.
     * Later calls return the same instance and ignore their argument.
     */
    public static synchronized Downloader getInstance(DownloadListener listener) {
        if (Downloader.listener == null) {
            instance = new Downloader(listener);
            Downloader.listener = listener;
        }
        return instance;
    }


    private void startSpeedTimer() {
        this.timer.schedule(new ProgressResetTask(this), 1000, 1000);
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    public void startDownload(Handler fatherHandler, AppDownload item) {
        startSpeedTimer();
        this.downloading = true;
        lastPercent = 0;
        lastBytes = 0;
        try {

            // These retry settings are static, so they apply to every AsyncHttpClient in the
            // process.
            AsyncHttpClient.allowRetryExceptionClass(SocketException.class);
            AsyncHttpClient.allowRetryExceptionClass(IOException.class);
            AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
            AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
            // Asks the server not to compress the body, so the bytes counted for progress are the
            // bytes of the stored file.
            client.addHeader("Accept-Encoding", "identity");
            client.setTimeout(10000);
            client.setUserAgent("norratix");
            int id = item.getAppId();
            String fileName = AppUtils.getApkPath(id);
            final File target = new File(fileName);
            if (target.getParentFile() == null || !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (target.exists()) {
                target.delete();

            }

            // The download goes to a sibling file with .tmp in place of .apk; FileDownloadHandler
            // renames it back once the transfer succeeds.
            final File tmpFile = new File(target.getAbsolutePath().replace(".apk", ".tmp"));
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            tmpFile.createNewFile();
            String sourceUrl = item.getApkLink();
            if (null != sourceUrl) {
                client.get(AppUrls.resolve(sourceUrl), new FileDownloadHandler(this, tmpFile, false, item, fatherHandler, id, sourceUrl));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
