/*
 * On click, broadcasts a sync request for the shown face's id and re-enables the share button; a
 * face must be loaded beforehand.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;

class FaceUnlockClickListenerV2
implements View.OnClickListener {
    final FaceDetailActivityV2 activity;

    FaceUnlockClickListenerV2(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public void onClick(View view) {
        AppUtils.sendFaceSyncBroadcast(this.activity.context, this.activity.face.id);
        this.activity.shareButton.setEnabled(true);
    }
}
