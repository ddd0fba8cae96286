package cn.norratix.wearaday.utils;

import java.util.TimerTask;

/**
 * Periodic task that resets the downloader's per-second byte counter.
 *
 */
class ProgressResetTask extends TimerTask {
    /**
     * Set the downloader's reference to set value.
     *
     * @param downloader
     */
    ProgressResetTask(Downloader downloader) {
        super();
        this.downloader = downloader;
    }

    /**
     * downloader's reference.
     */
    final Downloader downloader;

    @Override
    public void run() {
        // Zeroing each second makes bytesThisSecond the byte count of the current one-second
        // window.
        downloader.bytesThisSecond = 0;
    }
}
