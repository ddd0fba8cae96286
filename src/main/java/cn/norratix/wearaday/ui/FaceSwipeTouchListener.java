package cn.norratix.wearaday.ui;

import android.view.MotionEvent;
import android.view.View;

import cn.norratix.wearaday.model.WatchBrandInfo;
import cn.norratix.wearaday.utils.AppUtils;

/**
 * Pauses the face animation while a finger is down. On release, a horizontal swipe switches brand.
 */
class FaceSwipeTouchListener
implements View.OnTouchListener {
    final FaceDetailActivityV2 activity;

    FaceSwipeTouchListener(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean bl = false;
        switch (motionEvent.getAction()) {
            // ACTION_DOWN stores the raw and view-relative coordinates. It also shows the still
            // preview in place of a running animation.
            case 0: {
                this.activity.downRawX = (int)motionEvent.getRawX();
                this.activity.downRawY = (int)motionEvent.getRawY();
                this.activity.downX = motionEvent.getX();
                this.activity.downY = motionEvent.getY();
                if (this.activity.watchView != null && this.activity.watchView.isRunning()) {
                    this.activity.watchView.stop();
                    this.activity.previewImage.setVisibility(0);
                }
                break;
            }
            case 1: {
                this.activity.upX = motionEvent.getX();
                this.activity.upY = motionEvent.getY();
                // a horizontal swipe of more than 30px moves to the previous or next brand
                if (this.activity.upX - this.activity.downX > 30.0f) {
                    // Swiping right moves back a brand. Down at 100 and up at 150 is a 50 px move,
                    // so the index drops by one and is clamped at 0.
                    this.activity.brandIndex--;
                    if (this.activity.brandIndex <= 0) {
                        this.activity.brandIndex = 0;
                    }
                } else if (this.activity.downX - this.activity.upX > 30.0f) {
                    // The index is clamped at the last brand, which on an empty list leaves it at
                    // -1.
                    this.activity.brandIndex++;
                    if (this.activity.brandIndex >= this.activity.brandList.size()) {
                        this.activity.brandIndex = this.activity.brandList.size() - 1;
                    }
                }
                // Returning here keeps get() from running on an empty list. This is the only path
                // that returns false.
                if (this.activity.brandList.size() <= 0) {
                    if (this.activity.watchView != null && !this.activity.watchView.isRunning()) {
                        this.activity.watchView.start();
                        this.activity.previewImage.setVisibility(8);
                    }
                    return bl;
                }
                // A move of 30 px or less keeps the index but still reloads the current brand.
                WatchBrandInfo watchBrandInfo = (WatchBrandInfo)this.activity.brandList.get(this.activity.brandIndex);
                FaceDetailActivityV2.access$1600(this.activity, watchBrandInfo.getPicUrl(), this.activity.brandImage);
                this.activity.loadBrandFaces(watchBrandInfo.getParentId());
                AppUtils.saveWatchBrandPosition(this.activity, this.activity.brandIndex);
                if (this.activity.watchView != null && !this.activity.watchView.isRunning()) {
                    this.activity.watchView.start();
                    this.activity.previewImage.setVisibility(8);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }
}
