/*
 * Handles the server's reply to a request that marks one watch face as collected, updating the
 * owning fragment's data and views.
 */
package cn.norratix.wearaday.ui;

import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.utils.ToastUtils;

class CollectCallback implements JsonCallback {
    final FaceCollectFragment owner;
    final int faceId;

    CollectCallback(FaceCollectFragment owner, int faceId) {
        this.owner = owner;
        this.faceId = faceId;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onSuccess(JSONObject response) {
        // A reply without a Code field reads as 0 with optInt, so it counts as success.
        int code = response.optInt("Code");
        if (code == 0) {
            ToastUtils.showToast(owner.getActivity(), owner.getString(R.string.collect_ok));
            AppUtils.sendFaceDownloadBroadcast(owner.getActivity(), faceId, false);
            // The id goes back to a string because findFaceById takes one. A face missing from the
            // shared list is skipped, but the list is still reloaded and the update broadcast
            // still sent.
            Facer facer = owner.findFaceById(String.valueOf(faceId));
            if (facer != null) {
                facer.setFavorite(true);
                // Only faces that already have a local record get their stored flag rewritten;
                // this callback never inserts a new local row.
                if (WatchRepository.hasLocalWatch(owner.getActivity(), facer.getId())) {
                    WatchRepository.updateLocalFlag(owner.getActivity(), facer);
                }
            }
            owner.loadFaces();
            AppUtils.sendBroadcastUpdateBroadcast(owner.getActivity(), faceId);
        } else {
            ToastUtils.showToast(owner.getActivity(), owner.getString(R.string.collect_fail));
        }
    }
}
