/*
 * Handles one watch-face zip download queued by FaceSearchReceiver. onStart flags newFace as
 * downloading, onProgress stores the percent done in it and refreshes the result list, onSuccess
 * writes the bytes and records oldFace locally, and onFinish clears the flag and refreshes the
 * list again.
 */
package cn.norratix.wearaday.ui;

import org.apache.http.Header;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

import com.loopj.android.http.AsyncHttpResponseHandler;

class FaceDownloadHandler4 extends AsyncHttpResponseHandler {

    final FaceSearchReceiver receiver;
    final int faceId;
    final Facer oldFace;
    final Facer newFace;

    FaceDownloadHandler4(FaceSearchReceiver receiver, int faceId,
                         Facer oldFace, Facer newFace) {
        super();
        this.receiver = receiver;
        this.faceId = faceId;
        this.oldFace = oldFace;
        this.newFace = newFace;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        newFace.setDownloaded(false);
        receiver.searchActivity.resultAdapter.notifyDataSetChanged();
    }

    // download progress, stored in percent
    @Override
    public void onProgress(int current, int total) {
        super.onProgress(current, total);
        // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25.
        newFace.setConsumptionCount((int) ((float) current / total * 100));
        receiver.searchActivity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        WatchFaceFiles.saveFaceData(faceId, arg2);
        // The local record is inserted only when none exists for faceId, so downloading the same
        // face again adds no duplicate.
        if (!WatchRepository.hasLocalWatch(receiver.searchActivity.context,
                faceId)) {
            WatchRepository.insertLocalWatch(receiver.searchActivity.context,
                    oldFace);
        }
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

    }

    @Override
    public void onStart() {
        super.onStart();
        newFace.setDownloaded(true);
    }

}
