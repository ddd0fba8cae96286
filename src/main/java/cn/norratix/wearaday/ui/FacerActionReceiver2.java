/*
 * Receives the three face actions that MyFacerFragment registers and dispatches on the action
 * string, taking the face id from the "faceId" extra. Delete opens a confirmation dialog first.
 * Download looks the face up in the shared list and fetches its source, with FacerDownloadHandler2
 * tracking the transfer. Upload only shows a loading dialog.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;

class FacerActionReceiver2 extends BroadcastReceiver {

    final MyFacerFragment fragment;
    FacerActionReceiver2(MyFacerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        final String faceId = intent.getStringExtra("faceId");
        if(action.equals("com.action.diy.watch.face.delete.cn")) {
            fragment.showDeleteConfirmDialog(fragment.getString(R.string.delete_facer_title), fragment.getString(R.string.delete_facer_message), faceId);
        }else if(action.equals("com.action.diy.watch.face.download.zip.cn")){
            Facer facer = fragment.findFacerById(faceId);
            // The common "store_facer" parameters are appended after a "?", so the source URL must
            // not already carry a query string.
            HttpRequests.enqueueRequest(facer.getSourceUrl()+"?"+HttpParams.buildParams(fragment.getActivity(), "store_facer"),new FacerDownloadHandler2(this,faceId,context,facer));
        }else if(action.equals("com.action.diy.watch.face.upload.cn")) {
            fragment.showLoadingDialog(fragment.getString(R.string.upload_facer_loading));
            fragment.dialog.show();
        }
    }

}
