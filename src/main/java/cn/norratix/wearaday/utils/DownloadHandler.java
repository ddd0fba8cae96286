package cn.norratix.wearaday.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Handler owned by the downloader; it only applies the default message handling.
 *
 */
class DownloadHandler extends Handler {

    /**
     * Set the downloader's reference to set value.
     *
     * @param downloader
     */
    DownloadHandler(Downloader downloader) {
        // super() binds to the current thread's Looper, so Downloader must be constructed on a
        // thread that has one.
        super();
        this.downloader = downloader;
    }

    /**
     * downloader's reference.
     */
    final Downloader downloader;


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
