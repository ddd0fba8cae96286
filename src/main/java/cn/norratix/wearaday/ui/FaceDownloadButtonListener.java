/*
 * On click, stores the shown face as a local watch if it is not stored yet and broadcasts that
 * change, then shows the sync area. A face that is already stored is not inserted again, but the
 * sync area is still shown.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;

class FaceDownloadButtonListener
implements View.OnClickListener {
    final FaceDetailActivity activity;

    FaceDownloadButtonListener(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    public void onClick(View view) {
        if (!WatchRepository.hasLocalWatch(this.activity.context, this.activity.face.getId())) {
            WatchRepository.insertLocalWatch(this.activity.context, this.activity.face);
            AppUtils.sendCollectLocalDeleteUpdateBroadcast(this.activity.context, this.activity.face.getId());
        }
        this.activity.downloadArea.setVisibility(View.VISIBLE);
    }
}
