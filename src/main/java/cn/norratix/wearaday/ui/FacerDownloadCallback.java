/*
 * Tracks one watch-face zip download started by FavoriteFacerReceiver. onStart sets the face's
 * downloaded flag, onProgress stores the percentage in its consumption count, and both progress
 * and finish redraw the page of the face's favourite category. On success the bytes are saved
 * under the face id, and when no local record exists yet one is inserted and a broadcast carries
 * the face id.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;

import org.apache.http.Header;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

class FacerDownloadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

  final FavoriteFacerReceiver receiver;
  final int faceId;
  final Context context;
  final Facer facer;

  FacerDownloadCallback(FavoriteFacerReceiver receiver, int faceId, Context context, Facer facer) {
    this.receiver = receiver;
    this.faceId = faceId;
    this.context = context;
    this.facer = facer;
  }

  @Override public void onFinish() {
    super.onFinish();

    // Clears the downloading flag once the transfer ends.
    facer.setDownloaded(false);
    // The redraw lets the page drop the progress display for this face.
    receiver.fragment.findPage(facer.getFavoriteCategoryId()).refreshAdapter();
  }

  @Override public void onProgress(int bytesWritten, int totalSize) {
    super.onProgress(bytesWritten, totalSize);

    // Progress in percent.
    facer.setConsumptionCount((int) ((float) bytesWritten / totalSize * 100f));
    receiver.fragment.findPage(facer.getFavoriteCategoryId()).refreshAdapter();
  }

  @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    WatchFaceFiles.saveFaceData(faceId, responseBody);

    // Insert this watch face info firstly.
    if (!WatchRepository.hasLocalWatch(context, faceId)) {
      WatchRepository.insertLocalWatch(context, facer);
      AppUtils.sendCollectLocalDeleteUpdateBroadcast(receiver.fragment.getActivity(), facer.getId());
    }
  }

  @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {

  }

  @Override public void onStart() {
    super.onStart();
    facer.setDownloaded(true);
  }
}
