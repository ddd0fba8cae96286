/*
 * Broadcast receiver bound to a SearchActivity that handles three actions for the face id in the
 * intent. Delete removes that face's files, download-zip queues an HTTP fetch handled by
 * FaceDownloadHandler4, and notify only refreshes the result list. Every branch that changes
 * something also refreshes the list, either at once or through the handler.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class FaceSearchReceiver extends BroadcastReceiver {

    final SearchActivity searchActivity;

    FaceSearchReceiver(SearchActivity activity) {
        super();
        searchActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra yields 0, which is then looked up like any other id.
        int faceId = intent.getIntExtra("faceId", 0);
        final Facer oldFace = searchActivity.findFace(faceId);
        if (action.equals("com.action.face.search.delete.cn")) {
            WatchFaceFiles.deleteFace(faceId);
            searchActivity.resultAdapter.notifyDataSetChanged();
        } else if ("com.action.face.search.download.zip.cn"
                .equals(action)) {
            final Facer newFace = searchActivity.findFace(faceId);
            // The download URL is the face's source URL, followed by '?' and the query that
            // buildParams builds for the 'store_facer' tag.
            String url = oldFace.getSourceUrl() + "?"
                    + HttpParams.buildParams(searchActivity, "store_facer");
            HttpRequests.enqueueRequest(
                    url,
                    new FaceDownloadHandler4(this, faceId, oldFace, newFace));

        } else if ("com.action.face.download.zip.notify.cn"
                .equals(action)) {
            searchActivity.resultAdapter.notifyDataSetChanged();
        }
    }
}
