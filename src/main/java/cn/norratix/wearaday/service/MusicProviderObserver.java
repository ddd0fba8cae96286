/*
 * Watches a content provider and, on every change notification, asks the sync service to resend
 * device info, whatever the selfChange flag says.
 */
package cn.norratix.wearaday.service;

import android.database.ContentObserver;
import android.os.Handler;

class MusicProviderObserver extends ContentObserver {
    final WatchSyncService service;

    MusicProviderObserver(WatchSyncService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        service.syncDeviceInfo();
    }
}
