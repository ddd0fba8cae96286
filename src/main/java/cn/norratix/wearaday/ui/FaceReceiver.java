/*
 * Broadcast receiver for the home screen's watch faces. It reads the "faceId" extra and looks the
 * face up in the fragment. Depending on the action, it deletes that face's files, starts a
 * download of its source URL with a FaceDownloadHandler3, or only refreshes the shared adapter.
 * The download URL gets query parameters built by HttpParams for "store_facer".
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

// 主界面表盘 处理 广播处理
class FaceReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    FaceReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra yields id 0.
        int id = intent.getIntExtra("faceId", 0);
        Facer selectedFacer = fragment.findFaceById(id);

        if (action.equals("com.action.face.delete.cn")) {
            WatchFaceFiles.deleteFace(id);
            HomeFragment.adapter.notifyDataSetChanged();
        } else if ("com.action.face.download.zip.cn".equals(action)) {
            Facer downloadFacer = fragment.findFaceById(id);
            // The handler gets the face so it can update that face's download flag and progress as
            // the request runs.
            HttpRequests.enqueueRequest(selectedFacer.getSourceUrl() + "?" + HttpParams.buildParams(fragment.getActivity(), "store_facer"),
                    new FaceDownloadHandler3(FaceReceiver.this, id, downloadFacer));
        } else if ("com.action.face.download.zip.notify.cn".equals(action)) {
            HomeFragment.adapter.notifyDataSetChanged();
        } else if ("com.action.clear.finish.cn".equals(action)) {
            HomeFragment.adapter.notifyDataSetChanged();
        }
    }
}
