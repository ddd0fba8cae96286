/*
 * Handles the reply to an unfavorite request on FaceDetailActivity. With Code 0 it clears the
 * favorite flag on the face passed in, resets the icon, sends download-notify, delete-detail and
 * local-update broadcasts, and refreshes any stored local row. A non-zero Code shows the server's
 * Message, and an empty reply shows a fixed failure toast.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class FaceFavoriteCallback
implements JsonCallback {
    final FaceDetailActivity activity;
    final Facer face;

    FaceFavoriteCallback(FaceDetailActivity faceDetailActivity, Facer facer) {
        this.activity = faceDetailActivity;
        this.face = facer;
    }

    @Override
    public void onEmpty() {
        ToastUtils.showToast(this.activity.context, "\u5931\u8d25");
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt returns 0 when "Code" is missing, so a reply without it is treated as
            // success.
            int n = jSONObject.optInt("Code");
            String string = jSONObject.optString("Message");
            if (n == 0) {
                this.face.setFavorite(false);
                this.activity.favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon);
                AppUtils.sendDownloadNotifyBroadcast(this.activity.context, this.face.getId());
                AppUtils.sendDeleteDetailBroadcast(this.activity.context, this.face.getId());
                AppUtils.sendCollectLocalDeleteUpdateBroadcast(this.activity.context, this.face.getId());
                // Only an existing local row is rewritten; none is created.
                if (WatchRepository.hasLocalWatch(this.activity.context, this.face.getId())) {
                    WatchRepository.updateLocalFlag(this.activity.context, this.face);
                }
                // This toast is shown only for a Code of 0; any other Code shows the server
                // message, and a null reply shows nothing.
                ToastUtils.showToast(this.activity.context, "\u6210\u529f");
            } else {
                ToastUtils.showToast(this.activity.context, string);
            }
        }
    }
}
