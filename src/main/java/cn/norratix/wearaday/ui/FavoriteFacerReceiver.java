/*
 * Dispatches the favourite-page broadcasts registered by FavoriteFacerFragment. Each intent's
 * faceId is resolved to a Facer first, then the action decides: delete removes the stored face
 * files, collect-delete opens the remove dialog, the download action starts a zip download, and
 * the others refresh, remove from or add to the page of the face's favourite category.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class FavoriteFacerReceiver extends BroadcastReceiver {

  final FavoriteFacerFragment fragment;

  FavoriteFacerReceiver(FavoriteFacerFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // A missing faceId reads as 0.
    int faceId = intent.getIntExtra("faceId", 0);
    intent.getBooleanExtra("fromDetail", false);
    Facer facer = fragment.findFacer(faceId);
    if (action.equals("com.action.face.delete.cn")) {
      WatchFaceFiles.deleteFace(faceId);
      fragment.findPage(facer.getFavoriteCategoryId()).refreshAdapter();
    } else if (action.equals("cn.action.collect.delete.main")) {
      fragment.showRemoveDialog(facer);
    } else if ("cn.action.collect.face.download.zip".equals(action)) {
      Facer tFacer = fragment.findFacer(faceId);
      // The URL is the face's source URL plus the query string from HttpParams; progress and
      // result go to FacerDownloadCallback, which updates the Facer found here.
      HttpRequests.enqueueRequest(
          facer.getSourceUrl() + "?" + HttpParams.buildParams(fragment.getActivity(), "store_facer"),
          new FacerDownloadCallback(this, faceId, context, tFacer));
    } else if ("com.action.face.download.zip.notify.cn".equals(action)) {
      // On the download notification only a selected face causes a redraw.
      if (facer.isSelected()) {
        fragment.findPage(facer.getFavoriteCategoryId()).refreshAdapter();
      }
    } else if ("com.action.clear.finish.cn".equals(action)) {
      fragment.refreshPages();
    } else if ("cn.action.delete_detail".equals(action)) {
      fragment.findPage(facer.getFavoriteCategoryId()).getSession().getFacers().remove(facer);
      fragment.findPage(facer.getFavoriteCategoryId()).refreshAdapter();
    } else if ("cn.action.broadcast_update".equals(action)) {
      fragment.findPage(facer.getFavoriteCategoryId()).getSession().getFacers().add(facer);
      fragment.findPage(facer.getFavoriteCategoryId()).refreshAdapter();
    }
  }
}
