package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.FaceZipper;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.util.ArrayList;

/**
 * Writes the elements off the main thread; fonts, zip, current face id and the send to the watch
 * follow only if that write succeeded.
 */
class SaveWatchFaceThread extends Thread {

    WatchFaceEditActivity owner;
    ArrayList<BaseInfo> items;

    SaveWatchFaceThread(WatchFaceEditActivity owner,ArrayList<BaseInfo> items){
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        super.run();
        try {
            boolean saved = WatchFaceFiles.saveElements(items);
            if(saved){
                WatchFaceFiles.copyFonts(owner,items);
                // The same id string names the zip and is saved as the current face id; change
                // both together.
                FaceZipper.zipFaceFolder("10000001");//压缩
                PrefsUtils.saveCurrentFaceId(owner.context, Integer.parseInt("10000001"));
                // WatchSyncService sends this temp zip to the watch.
                AppUtils.sendFaceSyncBroadcast(owner.context, Integer.parseInt("10000001"));
            }
        }catch (Exception e){
            // Any failure is only logged.
            e.printStackTrace();
        }

    }
}
