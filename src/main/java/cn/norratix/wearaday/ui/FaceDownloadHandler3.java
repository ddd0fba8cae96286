/*
 * Async HTTP callback for one watch face download. It flags the face as downloading on start,
 * stores percent progress on the face as bytes arrive, and writes the body through WatchFaceFiles
 * on success. On finish it clears the flag. The progress and finish steps refresh the shared home
 * adapter so the list redraws.
 */
package cn.norratix.wearaday.ui;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class FaceDownloadHandler3 extends AsyncHttpResponseHandler {
    final FaceReceiver receiver;
    final int faceId;
    final Facer face;

    FaceDownloadHandler3(FaceReceiver receiver, int faceId, Facer face) {
        this.receiver = receiver;
        this.faceId = faceId;
        this.face = face;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The library calls onFinish after success and after failure alike, so the flag resets
        // either way.
        face.setDownloaded(false);
        HomeFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int consumption, int total) {
        super.onProgress(consumption, total);
        // Float division keeps the fraction; for example, 512 of 2048 bytes gives 0.25, stored as
        // 25.
        float f_consumption = consumption;
        float f_total = total;
        float f_rate = f_consumption / f_total;
        float f_percent = f_rate * 100;
        face.setConsumptionCount((int) f_percent);
        HomeFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        WatchFaceFiles.saveFaceData(faceId, bytes);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public void onStart() {
        super.onStart();
        face.setDownloaded(true);
    }
}
