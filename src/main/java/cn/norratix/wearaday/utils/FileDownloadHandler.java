/*
 * Receives the body of one download into the .tmp file chosen by Downloader and mirrors its
 * progress in three places: the AppDownload item, the static Downloader listener and an optional
 * Handler message. Byte counts are kept as deltas against downloader.lastBytes, and retry, failure
 * and success each zero that baseline and lastPercent. On success doCallback renames the .tmp file
 * to .apk and reports the .apk through onComplete.
 */
package cn.norratix.wearaday.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

import cn.norratix.wearaday.model.AppDownload;

/**
 * Writes the download into a temporary file and reports progress, completion and failure.
 */
class FileDownloadHandler extends FileAsyncHttpResponseHandler {
    /**
     * Set the downloader's reference to set value.
     *
     * @param downloader
     */
    FileDownloadHandler(Downloader downloader, File file, boolean append, AppDownload item, Handler handler, int id, String key) {
        super(file, append);
        this.downloader = downloader;
        this.item = item;
        this.handler = handler;
        this.itemId = id;
        this.itemKey = key;
    }

    /**
     * downloader's, item's, handler's, itemId's and itemKey's reference.
     */
    final Downloader downloader;
    final AppDownload item;
    final Handler handler;
    final int itemId;
    final String itemKey;

    @Override
    public void onRetry(int statusCode) {
        // A retry restarts bytesWritten from zero, so the baselines are cleared to keep the next
        // delta from going negative.
        super.onRetry(statusCode);
        //直接置0
        downloader.lastPercent = 0;
        downloader.lastBytes = 0;
    }

    @Override
    public void onProgress(final int bytesWritten, final int totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // The delta since the previous callback is added to bytesThisSecond, which
        // ProgressResetTask zeroes every second, so the value approximates bytes per second.
        int add = bytesWritten - downloader.lastBytes;
        downloader.bytesThisSecond += add;//吞吐量
        // Example: 32768 of 131072 bytes gives 0.25 * 100 = 25. With totalSize 0 the float
        // division gives infinity, which the int cast turns into Integer.MAX_VALUE, or NaN, which
        // becomes 0.
        int progress = (int) (bytesWritten / (float) totalSize * 100);

        item.setProgress(progress);
        item.setTimestamp(bytesWritten);
        item.setState(downloader.bytesThisSecond);

        // lastPercent is updated on every callback, so the listener fires only when the integer
        // percent changed since the previous callback, for example 24 to 25 but not 25 to 25.
        if (Downloader.listener != null && (progress - downloader.lastPercent >= 1))//每隔1%通知更新UI
        {
            Downloader.listener.onProgress(bytesWritten, totalSize);
        }
        // Unlike the listener, the handler gets a message on every callback: what is 10001, the
        // percent is under key progress, arg1 holds the item id and obj holds the source URL.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 10001;
            Bundle b = new Bundle();
            b.putInt("progress", progress);
            msg.setData(b);
            msg.arg1 = itemId;
            msg.obj = itemKey;
            handler.sendMessage(msg);
        }
        downloader.lastPercent = progress;
        downloader.lastBytes = bytesWritten;


    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final File file) {
        doCallback(statusCode, file);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers,
                  final Throwable throwable, final File file) {
        if (Downloader.listener != null) {
            Downloader.listener.onFailure(statusCode, headers, throwable, file);
        }
        // doCallback also routes a failed rename here, with null headers.
        downloader.downloading = false;
        downloader.lastPercent = 0;
        downloader.lastBytes = 0;
    }


    /**
     * The counters are cleared first, so they start from zero whichever way the rename below turns
     * out.
     */
    private void doCallback(final int statusCode, final File file) {
        downloader.lastPercent = 0;
        downloader.bytesThisSecond = 0;
        downloader.lastBytes = 0;
        item.setTimestamp(downloader.lastBytes);

        boolean done = false;
        File old = new File(file.getAbsolutePath().replace(".tmp", ".apk"));
        // A failed rename is reported through onFailure. If the .apk already exists, the loop is
        // skipped and done stays false. Both success branches pass the .apk File to the listener.
        while (!old.exists()) {  //下载完成的话，修改文件名后缀
            if (file.renameTo(old)) {

                if (old.exists()) {
                    if (Downloader.listener != null) {
                        Downloader.listener.onComplete(item.getAppId(), old);
                        downloader.downloading = false;

                    }
                    done = true;
                    break;
                }
            } else {
                onFailure(statusCode, null, new IOException("Could not rename " + file.getAbsolutePath()), file);
                return;
            }
        }
        if (!done && Downloader.listener != null) {
            Downloader.listener.onComplete(item.getAppId(), old);
            downloader.downloading = false;
        }
        return;
    }
}
