/*
 * Watches one directory and forwards file changes to the wearable through the owning
 * SearchService's helper and client. A modified file is sent again as an image, and a deleted file
 * is sent as a removal by name.
 */
package cn.norratix.wearaday.picture;

import android.os.FileObserver;

class SearchFileObserver extends FileObserver {

    final SearchService service;

    public SearchFileObserver(SearchService service, String path) {
        super(path);
        this.service = service;
    }

    @Override
    public void onEvent(int event, String path) {
        // The mask drops flag bits outside ALL_EVENTS so the switch matches plain event codes;
        // path is relative to the watched folder, and storagePath ends in "/", so concatenation
        // yields the full path.
        switch (event & FileObserver.ALL_EVENTS) {
            case FileObserver.MODIFY:
                service.wearSyncHelper.sendModifyCommand(service.apiClient, service.storagePath + path);
                break;
            case FileObserver.DELETE:
                service.wearSyncHelper.sendDeleteCommand(service.apiClient, service.storagePath + path);
                break;
            default:
                break;
        }
    }
}
