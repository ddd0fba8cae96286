/*
 * Download handler for one face's zip. It flags the list item as downloading, writes percentage
 * progress into the item, and on success saves the bytes and records the face locally. Each
 * progress step and the finish refresh the store fragment's adapter, reached through the receiver.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;

import org.apache.http.Header;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

class FaceDownloadHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
    final int faceId;
    final Context context;
    final Facer face;
    final Facer faceItem;
    final FaceActionReceiver receiver;

    FaceDownloadHandler2(FaceActionReceiver receiver, int faceId, Context context, Facer face, Facer faceItem) {
        this.receiver = receiver;
        this.faceId = faceId;
        this.context = context;
        this.face = face;
        this.faceItem = faceItem;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so the downloading flag is cleared at the
        // end of every request started here.
        faceItem.setDownloaded(false);
        receiver.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int current, int max) {
        super.onProgress(current, max);
        // progress in percent
        faceItem.setConsumptionCount((int) ((float) current / max * 100));
        receiver.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The file is written first. A local record is inserted only when none exists for this id,
        // so repeated downloads keep a single row.
        WatchFaceFiles.saveFaceData(faceId, responseBody);
        if (!WatchRepository.hasLocalWatch(context, faceId)) {
            WatchRepository.insertLocalWatch(context, face);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onStart() {
        super.onStart();
        faceItem.setDownloaded(true);
    }
}
