package cn.norratix.wearaday.ui;

import android.content.Context;

import org.apache.http.Header;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

class FaceDownloadHandler2 extends com.c.a.a.i {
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
    public void a() {
        super.a();
        faceItem.setDownloaded(false);
        receiver.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void a(int current, int max) {
        super.a(current, max);
        // progress in percent
        faceItem.setConsumptionCount((int) ((float) current / max * 100));
        receiver.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        WatchFaceFiles.saveFaceData(faceId, responseBody);
        if (!WatchRepository.hasLocalWatch(context, faceId)) {
            WatchRepository.insertLocalWatch(context, face);
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void b() {
        super.b();
        faceItem.setDownloaded(true);
    }
}
