package cn.norratix.wearaday.ui;

import android.content.Context;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

import org.apache.http.Header;

class FacerDownloadHandler extends com.c.a.a.i {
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
    public void a() {
        super.a();
        this.facer.setDownloaded(false);
        if (this.receiver.owner.findTabById(this.facer.getCategoryId()) != null) {
            this.receiver.owner.findTabById(this.facer.getCategoryId()).refreshAdapter();
        }
    }

    @Override
    public void a(int current, int total) {
        super.a(current, total);
        this.facer.setConsumptionCount((int) ((((float) current) / ((float) total)) * 100.0f));
        if (this.receiver.owner.findTabById(this.facer.getCategoryId()) != null) {
            this.receiver.owner.findTabById(this.facer.getCategoryId()).refreshAdapter();
        }
    }

    @Override
    public void a(int index, Header[] responseHeaders, byte[] responseBody) {
        WatchFaceFiles.saveFaceData(this.faceId, responseBody);
        if (!WatchRepository.hasLocalWatch(this.context, this.faceId)) {
            WatchRepository.insertLocalWatch(this.context, this.facer);
        }
    }

    @Override
    public void b() {
        super.b();
        this.facer.setDownloaded(true);
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
