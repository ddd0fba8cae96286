/*
 * On click, broadcasts a sync request for the shown face's id and re-enables the sync area; a face
 * must be loaded before the click.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;

class FaceUnlockClickListener
implements View.OnClickListener {
    final FaceDetailActivity activity;

    FaceUnlockClickListener(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    public void onClick(View view) {
        AppUtils.sendFaceSyncBroadcast(this.activity.context, this.activity.face.id);
        this.activity.downloadArea.setEnabled(true);
    }
}
