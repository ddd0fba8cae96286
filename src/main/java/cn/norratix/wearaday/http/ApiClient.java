/*
 * Runs one DownloadThread per app id, tracked in the static running map so a second start is
 * ignored. startDownload looks the app up in AppData, creates the thread and registers it. Pause
 * and cancel only set the thread's flags; the thread itself removes its map entry, updates the
 * item's task status and broadcasts the final status. A finished download is reported to the
 * server with remarkDownloadLog, and deleteApp removes the server record through
 * removeDownloadLog. The download thread writes the item's sizes, speed samples and status while
 * other code reads them.
 */
package cn.norratix.wearaday.http;

import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Downloads the store's app packages, one thread per app, into AppUtils.getApkPath(id): the bytes
 * go to a ".tmp" file that becomes the ".apk" when complete, so a paused or failed download
 * resumes where it stopped. Each change is broadcast as "cn.norratix.wearaday.http.status" with the app "id"
 * and a "status": 6 started, 0 progress, 1 finished, 9 paused, 4 failed or cancelled.
 */
public class ApiClient {
    public static final String ACTION_STATUS = "cn.norratix.wearaday.http.status";
    public static final int STATUS_PROGRESS = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_STARTED = 6;
    public static final int STATUS_PAUSED = 9;

    /**
     * Guarded by synchronizing on itself. An id stays in the map until its thread's run ends, even
     * after a pause or cancel was requested.
     */
    private static final HashMap<Integer, DownloadThread> running = new HashMap<Integer, DownloadThread>();

    /**
     * Starts, or resumes, the download of a listed app. Does nothing while it already runs or
     * when the app is not listed.
     */
    public static void startDownload(Context context, int id) {
        AppItem item = findItem(id);
        if (item == null) {
            return;
        }
        // The check and the put happen under one lock, so two simultaneous starts create only one
        // thread.
        synchronized (running) {
            if (running.containsKey(id)) {
                return;
            }
            DownloadThread thread = new DownloadThread(context.getApplicationContext(), item);
            running.put(id, thread);
            // Task status 0 is set before the thread starts; run later sets 1 on finish or 3 on
            // pause, or resets the item.
            item.setTaskStatus(0);
            thread.start();
        }
    }

    public static void resumeDownload(Context context, int id) {
        startDownload(context, id);
    }

    /**
     * Stops the download and keeps what has arrived.
     */
    public static void pauseDownload(Context context, int id) {
        stop(id, false);
    }

    /**
     * Stops the download and throws away what has arrived.
     */
    public static void cancelDownload(Context context, int id) {
        DownloadThread thread = stop(id, true);
        // When a thread is running, that thread deletes the .tmp file and resets the item as it
        // stops. Otherwise, for example for a paused download, both happen here.
        if (thread == null) {
            new File(tmpPath(id)).delete();
            AppItem item = findItem(id);
            if (item != null) {
                item.reset();
            }
        }
    }

    /**
     * Cancels the download and removes the app from the user's download record on the server.
     */
    public static void deleteApp(Context context, int id) {
        cancelDownload(context, id);
        removeRecord(context, id);
    }

    public static void removeRecord(Context context, int id) {
        HttpRequests.removeDownloadLog(context, id, new RecordCallback());
    }

    /**
     * Starts the download of the app whose package file is named apkName (its id).
     */
    public static void reportDownload(Context context, String apkName) {
        // apkName must be the decimal id; any other text makes parseInt throw
        // NumberFormatException.
        startDownload(context, Integer.parseInt(apkName));
    }

    private static DownloadThread stop(int id, boolean cancel) {
        DownloadThread thread;
        synchronized (running) {
            // Only the lookup is locked. The flags are volatile, so the thread sees them at its
            // next loop check.
            thread = running.get(id);
        }
        if (thread != null) {
            // cancel is set before stopped, so by the time the loop sees stopped, cancel already
            // holds its value.
            thread.cancel = cancel;
            thread.stopped = true;
        }
        return thread;
    }

    private static AppItem findItem(int id) {
        AppItem item = AppData.getInstance().activeDownloads.findById(id);
        if (item == null) {
            item = AppData.getInstance().completedDownloads.findById(id);
        }
        return item;
    }

    private static String tmpPath(int id) {
        // A path ending in x.apk becomes x.tmp in the same folder.
        return AppUtils.getApkPath(id).replace(".apk", ".tmp");
    }

    static void sendStatus(Context context, int id, int status) {
        Intent intent = new Intent(ACTION_STATUS);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
    }

    static final class DownloadThread extends Thread {
        final Context context;
        final AppItem item;
        volatile boolean stopped = false;
        volatile boolean cancel = false;

        DownloadThread(Context context, AppItem item) {
            this.context = context;
            this.item = item;
        }

        @Override
        public void run() {
            int id = item.getId();
            File tmp = new File(tmpPath(id));
            File apk = new File(AppUtils.getApkPath(id));
            // Stays FAILED unless a step below sets another value, so any exception ends the run
            // as failed.
            int status = STATUS_FAILED;
            try {
                tmp.getParentFile().mkdirs();
                // Bytes kept from an earlier run, for example 300000, lead to a "Range:
                // bytes=300000-" request.
                long done = tmp.exists() ? tmp.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(AppUrls.resolve(item.getApkDownloadUrl())).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                // Asks for the raw bytes, so Content-Length and the Range offsets count the file
                // itself rather than a compressed form.
                connection.setRequestProperty("Accept-Encoding", "identity");
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // Any answer other than 200 or 206 fails the run.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    if (code == 416) {
                        // The kept part no longer fits the package; the next start begins afresh.
                        tmp.delete();
                    }
                    throw new java.io.IOException("HTTP " + code);
                }
                // 206 means the server sent only the rest of the file. 200 means it sent the whole
                // file, so done restarts at 0 and the .tmp file is overwritten.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    done = 0;
                }
                // Content-Length covers only this response: 300000 bytes kept plus 700000 sent
                // gives a size of 1000000. When the length is unknown (-1), the size is left unset
                // here.
                long length = connection.getContentLength();
                if (length > 0) {
                    item.setFileSize(done + length);
                }
                item.setDownloadedBytes(done);
                sendStatus(context, id, STATUS_STARTED);
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(tmp, append);
                byte[] buffer = new byte[16 * 1024];
                long lastReport = System.currentTimeMillis();
                long lastBytes = done;
                int read;
                try {
                    // stopped is checked before each read, so a pause or cancel takes effect after
                    // the current buffer, or once a blocked read returns or hits the 20 s timeout.
                    while (!stopped && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        item.setDownloadedBytes(done);
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 500) {
                            // Records KB/s over the last interval: 512000 bytes in 500 ms gives
                            // 512000*1000/500/1024 = 1000. Progress broadcasts are likewise sent
                            // at most once every 500 ms.
                            item.addSpeedSample((int) ((done - lastBytes) * 1000 / (now - lastReport) / 1024));
                            lastReport = now;
                            lastBytes = done;
                            sendStatus(context, id, STATUS_PROGRESS);
                        }
                    }
                } finally {
                    // Also runs when a read or write throws, so the streams and the connection
                    // close before the outer catch.
                    out.close();
                    in.close();
                    connection.disconnect();
                }
                if (stopped) {
                    // A stop leaves the .tmp file in place; a cancel only changes the status here,
                    // and the file is deleted further down.
                    status = cancel ? STATUS_FAILED : STATUS_PAUSED;
                } else {
                    // Without a Content-Length, the size becomes the number of bytes received.
                    if (item.getFileSize() <= 0) {
                        item.setFileSize(done);
                    }
                    // Any older package is deleted first, so the rename never has to replace an
                    // existing file; a failed rename counts as failed.
                    apk.delete();
                    status = tmp.renameTo(apk) ? STATUS_FINISHED : STATUS_FAILED;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (running) {
                // Removed before the status goes out, so a listener that restarts the download on
                // the broadcast is not turned away by the running check.
                running.remove(id);
            }
            if (status == STATUS_FINISHED) {
                item.setTaskStatus(1);
                HttpRequests.remarkDownloadLog(context, id, new RecordCallback());
            } else if (status == STATUS_PAUSED) {
                item.setTaskStatus(3);
            } else {
                // Only a cancel deletes the kept bytes. A plain failure keeps them for the next
                // resume, though the item is still reset.
                if (cancel) {
                    tmp.delete();
                }
                item.reset();
            }
            // Sent last, once the item's task status is final.
            sendStatus(context, id, status);
        }
    }

    /**
     * The server's answer to a record change is not needed.
     */
    static final class RecordCallback implements JsonCallback {
        @Override
        public void onSuccess(JSONObject response) {
        }

        @Override
        public void onEmpty() {
        }
    }
}
