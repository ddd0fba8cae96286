/*
 * Downloads a face's archive and reports progress to the list. onStart sets the face's downloaded
 * flag and onFinish, which the library runs after success or failure, clears it, so the flag marks
 * a request in flight. Each progress step stores a percentage on the face and refreshes its
 * category tab. On success the bytes are saved under the face id and a local record is added once.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

import org.apache.http.Header;

class FacerDownloadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final Context context;
    final int faceId;
    final Facer facer;
    final FacerActionReceiver receiver;

    FacerDownloadHandler(FacerActionReceiver facerActionReceiver, int i, Context context, Facer facer) {
        this.receiver = facerActionReceiver;
        this.faceId = i;
        this.context = context;
        this.facer = facer;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.facer.setDownloaded(false);
        if (this.receiver.owner.findTabById(this.facer.getCategoryId()) != null) {
            this.receiver.owner.findTabById(this.facer.getCategoryId()).refreshAdapter();
        }
    }

    @Override
    public void onProgress(int current, int total) {
        super.onProgress(current, total);
        // Percentage of bytes received: 512 of 2048 gives 0.25 × 100 = 25, and the int cast
        // truncates any fraction.
        this.facer.setConsumptionCount((int) ((((float) current) / ((float) total)) * 100.0f));
        if (this.receiver.owner.findTabById(this.facer.getCategoryId()) != null) {
            this.receiver.owner.findTabById(this.facer.getCategoryId()).refreshAdapter();
        }
    }

    @Override
    public void onSuccess(int index, Header[] responseHeaders, byte[] responseBody) {
        WatchFaceFiles.saveFaceData(this.faceId, responseBody);
        // Checked first so that a repeated download does not add a second record for the same id.
        if (!WatchRepository.hasLocalWatch(this.context, this.faceId)) {
            WatchRepository.insertLocalWatch(this.context, this.facer);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.facer.setDownloaded(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
