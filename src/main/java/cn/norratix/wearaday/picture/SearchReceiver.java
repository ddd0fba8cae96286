/*
 * Dynamically registered receiver that turns two broadcast actions into SearchService work. One
 * action triggers a full thumbnail resend, and the other sends the image whose MediaStore id is in
 * the "picture_name" extra.
 */
package cn.norratix.wearaday.picture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class SearchReceiver extends BroadcastReceiver {

    final SearchService service;

    public SearchReceiver(SearchService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.norratix.store.action.send.thumbnail.cn")) {
            // Same path zipFiles builds for the name "image"; deleting it first makes the next zip
            // start empty instead of adding to the last archive.
            File file = new File(WearSyncHelper.getStoreDirectory() + "image.zip");
            if (file.exists()) {
                file.delete();
            }
            service.refreshThumbnails();
        } else if (action.equals("com.norratix.sync.detail.image.cn")) {
            String _id = intent.getStringExtra("picture_name");
            service.sendPicture(_id);
        }
    }

}
