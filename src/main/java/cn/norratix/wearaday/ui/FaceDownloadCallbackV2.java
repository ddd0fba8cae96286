/*
 * Handles the reply to a request that removes a favorite on the V2 detail screen. With Code 0 it
 * clears the face's favorite flag, resets the icon, sends three broadcasts for the face and
 * refreshes the stored local copy if one exists. Other Codes show the server's Message, and an
 * empty reply shows a fixed failure toast.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class FaceDownloadCallbackV2
implements JsonCallback {
    final FaceDetailActivityV2 activity;
    final Facer face;

    FaceDownloadCallbackV2(FaceDetailActivityV2 faceDetailActivityV2, Facer facer) {
        this.activity = faceDetailActivityV2;
        this.face = facer;
    }

    @Override
    public void onEmpty() {
        ToastUtils.showToast(this.activity.context, "\u5931\u8d25");
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt gives 0 for a missing Code, so such a reply follows the success path.
            int n = jSONObject.optInt("Code");
            String string = jSONObject.optString("Message");
            if (n == 0) {
                // Acts on the face given at construction rather than one looked up by id.
                this.face.setFavorite(false);
                this.activity.favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon);
                AppUtils.sendDownloadNotifyBroadcast(this.activity.context, this.face.getId());
                AppUtils.sendDeleteDetailBroadcast(this.activity.context, this.face.getId());
                AppUtils.sendCollectLocalDeleteUpdateBroadcast(this.activity.context, this.face.getId());
                if (WatchRepository.hasLocalWatch(this.activity.context, this.face.getId())) {
                    WatchRepository.updateLocalFlag(this.activity.context, this.face);
                }
                // Shown only for a Code of 0; any other Code shows the server message, and a
                // null reply shows nothing.
                ToastUtils.showToast(this.activity.context, "\u6210\u529f");
            } else {
                ToastUtils.showToast(this.activity.context, string);
            }
        }
    }
}
