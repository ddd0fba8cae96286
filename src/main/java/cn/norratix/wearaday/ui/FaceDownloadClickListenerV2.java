/*
 * On click, saves the shown face as a local watch and broadcasts the change when it is not stored
 * yet, then shows the share button. A face that is already stored is left as it is.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;

class FaceDownloadClickListenerV2
implements View.OnClickListener {
    final FaceDetailActivityV2 activity;

    FaceDownloadClickListenerV2(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public void onClick(View view) {
        if (!WatchRepository.hasLocalWatch(this.activity.context, this.activity.face.getId())) {
            WatchRepository.insertLocalWatch(this.activity.context, this.activity.face);
            AppUtils.sendCollectLocalDeleteUpdateBroadcast(this.activity.context, this.activity.face.getId());
        }
        this.activity.shareButton.setVisibility(View.VISIBLE);
    }
}
