/*
 * Handles face broadcasts for a StoreFragment. Depending on the intent action, it deletes a face's
 * files, starts a zip download for the face, or only refreshes the list adapter.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class FaceActionReceiver extends BroadcastReceiver{
    final StoreFragment fragment;

    FaceActionReceiver(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // A missing faceId extra reads as 0. findFace then returns a new Facer for an unknown id,
        // or null when the shared face list is empty.
        final int faceId = intent.getIntExtra("faceId", 0);
        Facer face = fragment.findFace(faceId);
        if (action.equals("com.action.face.delete.cn")) {
            WatchFaceFiles.deleteFace(faceId);
            fragment.adapter.notifyDataSetChanged();

        } else if ("com.action.face.download.zip.cn".equals(action)) {

            Facer faceItem = fragment.findFace(faceId);
            // The request URL is the face's source URL plus query parameters built for
            // "store_facer". The handler receives both lookups of the same id.
            HttpRequests.enqueueRequest(face.getSourceUrl() + "?" + HttpParams.buildParams(fragment.getActivity(), "store_facer"), new FaceDownloadHandler2(this, faceId, context, face, faceItem));
        } else if ("com.action.face.download.zip.notify.cn".equals(action)) {
            // The adapter is only created after the first page has loaded, so this branch skips
            // the refresh until then.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        } else if ("com.action.clear.finish.cn".equals(action)) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
