/*
 * Tracks one face download and writes its state into the shared Facer object, refreshing the
 * fragment's grid after each change. onStart sets the downloaded flag. onProgress stores a
 * percentage in consumptionCount. onFinish clears the flag. On success the bytes are saved under
 * the numeric id and a local record is added once, with a broadcast. onFailure does nothing, so
 * the reset in onFinish is the only reaction to an error.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;

import org.apache.http.Header;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

class FacerDownloadHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FacerActionReceiver2 receiver;
    final String faceId;
    final Context context;
    final Facer facer;
    FacerDownloadHandler2(FacerActionReceiver2 receiver, String faceId, Context context, Facer facer) {
        this.receiver = receiver;
        this.faceId = faceId;
        this.context = context;
        this.facer = facer;
    }

    // failure
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    // success
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        WatchFaceFiles.saveFaceData(Integer.valueOf(faceId), bytes);
        // The insert and broadcast run only when no local row has this id, so downloading the same
        // face again adds no duplicate record.
        if (!WatchRepository.hasLocalWatch(context, Integer.valueOf(faceId))) {
            WatchRepository.insertLocalWatch(context, facer);
            AppUtils.sendCollectLocalDeleteUpdateBroadcast(context,facer.getId());
        }
    }

    // start
    @Override
    public void onStart() {
        super.onStart();
        facer.setDownloaded(true);
    }

    // finish
    @Override
    public void onFinish() {
        super.onFinish();
        facer.setDownloaded(false);
        receiver.fragment.adapter.notifyDataSetChanged();
    }

    // progress
    @Override
    public void onProgress(int currentSize, int totalSize) {
        super.onProgress(currentSize, totalSize);
        // The float division avoids integer truncation; for example, 512 of 2048 bytes gives 0.25
        // × 100 = 25.
        facer.setConsumptionCount((int) (((float) currentSize / totalSize) * 100));
        receiver.fragment.adapter.notifyDataSetChanged();
    }
}
