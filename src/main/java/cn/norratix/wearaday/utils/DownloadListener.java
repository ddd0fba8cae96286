package cn.norratix.wearaday.utils;

import java.io.File;

import org.apache.http.Header;

/**
 * The download's custom listener class, enhance the function.
 */
public interface DownloadListener {

    /**
     * Update the progress with the specified progress.
     *
     * @param bytesWritten
     * @param totalSize
     */
    public abstract void onProgress(int bytesWritten, int totalSize);

    /**
     * When download is finish and complete.
     *
     * @param id
     * @param file
     */
    public abstract void onComplete(int id, File file);

     /**
      * Called before the downloader clears its downloading flag and progress counters.
      */
     public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);
}
