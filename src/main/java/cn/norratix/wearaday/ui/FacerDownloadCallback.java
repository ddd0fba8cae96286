package cn.norratix.wearaday.ui;

import android.content.Context;

import org.apache.http.Header;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

/**
 * Download handler for one face. Each state change updates facer and redraws the page of its
 * favorite category.
 */
class FacerDownloadCallback extends com.c.a.a.i {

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

  @Override public void a() {
    super.a();

    // Marks the face as not downloaded while the transfer runs.
    facer.setDownloaded(false);
    receiver.fragment.findPage(facer.getFavoriteCategoryId()).refresh();
  }

  @Override public void a(int bytesWritten, int totalSize) {
    super.a(bytesWritten, totalSize);

    // Progress in percent.
    facer.setConsumptionCount((int) ((float) bytesWritten / totalSize * 100f));
    receiver.fragment.findPage(facer.getFavoriteCategoryId()).refresh();
  }

  @Override public void a(int statusCode, Header[] headers, byte[] responseBody) {
    // Files are written before the database check, so a face with an existing record still gets
    // its data replaced.
    WatchFaceFiles.saveFaceData(faceId, responseBody);

    // Insert this watch face info firstly.
    if (!WatchRepository.hasLocalWatch(context, faceId)) {
      WatchRepository.insertLocalWatch(context, facer);
      AppUtils.sendCollectLocalDeleteUpdateBroadcast(receiver.fragment.getActivity(), facer.getId());
    }
  }

  @Override public void a(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {

  }

  /**
   * Sets the downloaded flag without redrawing the page.
   */
  @Override public void b() {
    super.b();
    facer.setDownloaded(true);
  }
}
