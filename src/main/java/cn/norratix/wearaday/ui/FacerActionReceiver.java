/*
 * Reacts to face broadcasts while the list fragment's view exists. It looks up the face id from
 * the intent, first in the shared face list and otherwise among faces stored on the device. It
 * then acts on the action: deleting files, marking a face, adding or confirming removal of a
 * favourite, starting a zip download, or refreshing tabs. Most branches end by refreshing the tab
 * of the face's category so that its list shows the new state.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class FacerActionReceiver extends BroadcastReceiver {
    final FacerListFragment owner;

    FacerActionReceiver(FacerListFragment facerListFragment) {
        this.owner = facerListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra gives 0, which is then looked up like any other id.
        int faceId = intent.getIntExtra("faceId", 0);
        intent.getBooleanExtra("fromDetail", false);
        Facer facer = this.owner.findFacerById(faceId);
        // The device lookup is reached only when the shared list is null or empty, because
        // findFacerById otherwise returns a placeholder for unknown ids.
        if (facer == null) {
            facer = this.owner.findLocalFacerById(faceId);
            if (facer == null) {
                return;
            }
        }
        if (action.equals("com.action.face.delete.cn")) {
            WatchFaceFiles.deleteFace(faceId);
            if (this.owner.findTabById(facer.getCategoryId()) != null) {
                this.owner.findTabById(facer.getCategoryId()).refreshAdapter();
            }
        } else if (action.equals("com.action.face.download.cn")) {
            facer.setFavorite(true);
            if (this.owner.findTabById(facer.getCategoryId()) != null) {
                this.owner.findTabById(facer.getCategoryId()).refreshAdapter();
            }

        } else if (action.equals("cn.action.add.collect")) {
            this.owner.collectFacer(facer.getId());
        } else if (action.equals("cn.action.collect.delete")) {
            this.owner.showCollectDialog(facer);

        } else if ("com.action.face.download.zip.cn".equals(action)) {
            Facer downloadFacer = facer;
            // The handler gets this same Facer instance, so its progress and download flags show
            // in the tab whenever the tab is refreshed.
            HttpRequests.enqueueRequest(new StringBuilder().append(facer.getSourceUrl()).append("?").append(HttpParams.buildParams(this.owner.getActivity(), "store_facer")).toString(), new FacerDownloadHandler(this, faceId, context, downloadFacer));
        } else if ("com.action.face.download.zip.notify.cn".equals(action)) {
            if (this.owner.findTabById(facer.getCategoryId()) != null) {
                this.owner.findTabById(facer.getCategoryId()).refreshAdapter();
            }
        } else if ("com.action.clear.finish.cn".equals(action)) {
            this.owner.resetTabs();
        }
    }
}
