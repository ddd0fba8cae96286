/*
 * On click, shows the banner for the brand item's id and then passes the same id to
 * updateProgressNotification.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.model.WatchBrandInfo;

class FaceItemClickListener
implements View.OnClickListener {
    final FaceDetailActivityV2 activity;
    final WatchBrandInfo item;

    FaceItemClickListener(FaceDetailActivityV2 faceDetailActivityV2, WatchBrandInfo watchBrandInfo) {
        this.activity = faceDetailActivityV2;
        this.item = watchBrandInfo;
    }

    public void onClick(View view) {
        this.activity.showBanner(this.item.getId());
        this.activity.updateProgressNotification(this.item.getId());
    }
}
