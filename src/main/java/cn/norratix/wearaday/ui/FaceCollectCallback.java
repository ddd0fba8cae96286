/*
 * Handles the reply to a request that marks faceId as a favorite. A Code of 0 shows a success
 * toast, broadcasts a face-download event, sets the favorite flag and icon, refreshes the stored
 * local copy if one exists and broadcasts an update. Any other Code shows a failure toast, and an
 * empty reply is ignored.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class FaceCollectCallback
implements JsonCallback {
    final FaceDetailActivity activity;
    final int faceId;

    FaceCollectCallback(FaceDetailActivity faceDetailActivity, int n) {
        this.activity = faceDetailActivity;
        this.faceId = n;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        // optInt returns 0 when "Code" is absent, so a reply without it takes the success path.
        if (jSONObject.optInt("Code") == 0) {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.add_collect_watch_succeed));
            AppUtils.sendFaceDownloadBroadcast(this.activity, this.faceId, false);
            // The face is looked up by id first; the face shown on screen is the fallback when the
            // lookup returns null.
            Facer facer = this.activity.findFaceById(this.faceId);
            if (facer == null) {
                facer = this.activity.face;
            }
            facer.setFavorite(true);
            this.activity.favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon_select);
            // Only an already stored local watch row is updated; this callback never inserts one.
            if (WatchRepository.hasLocalWatch(this.activity, facer.getId())) {
                WatchRepository.updateLocalFlag(this.activity, facer);
            }
            AppUtils.sendBroadcastUpdateBroadcast(this.activity, this.faceId);
        } else {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.add_collect_watch_fail));
        }
    }
}
