/*
 * Turns horizontal swipes on the V2 detail screen into brand changes and pauses the clock preview
 * while the finger is down. ACTION_DOWN (0) records the start points and swaps a drawing clock for
 * the thumbnail. ACTION_UP (1) compares x positions, moves selectedCategory by one within the list
 * bounds, loads that brand's picture and banner, saves the position and restarts the clock.
 */
package cn.norratix.wearaday.ui;

import android.view.MotionEvent;
import android.view.View;

import cn.norratix.wearaday.model.WatchBrandInfo;
import cn.norratix.wearaday.utils.AppUtils;

class FaceSwipeTouchListener
implements View.OnTouchListener {
    final FaceDetailActivityV2 activity;

    FaceSwipeTouchListener(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean bl = false;
        switch (motionEvent.getAction()) {
            case 0: {
                // Raw screen coordinates are stored for the activity's use; the swipe test below
                // uses the view-relative values.
                this.activity.swipeStartX = (int)motionEvent.getRawX();
                this.activity.swipeStartY = (int)motionEvent.getRawY();
                this.activity.touchDownX = motionEvent.getX();
                this.activity.touchDownY = motionEvent.getY();
                if (this.activity.clockView != null && this.activity.clockView.isDrawing()) {
                    this.activity.clockView.stopDrawing();
                    this.activity.thumbView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                this.activity.touchLastX = motionEvent.getX();
                this.activity.touchLastY = motionEvent.getY();
                // a horizontal swipe of more than 30px moves to the previous or next brand
                if (this.activity.touchLastX - this.activity.touchDownX > 30.0f) {
                    // A right swipe moves back, clamped at 0: index 0 stays 0.
                    this.activity.selectedCategory--;
                    if (this.activity.selectedCategory <= 0) {
                        this.activity.selectedCategory = 0;
                    }
                } else if (this.activity.touchDownX - this.activity.touchLastX > 30.0f) {
                    // A left swipe moves forward, clamped to size - 1: index 4 in a 5-item list
                    // stays 4.
                    this.activity.selectedCategory++;
                    if (this.activity.selectedCategory >= this.activity.categoryItems.size()) {
                        this.activity.selectedCategory = this.activity.categoryItems.size() - 1;
                    }
                }
                // With no brands there is nothing to load. Only the clock is restarted, and false
                // is returned so this up event is not consumed.
                if (this.activity.categoryItems.size() <= 0) {
                    if (this.activity.clockView != null && !this.activity.clockView.isDrawing()) {
                        this.activity.clockView.startDrawing();
                        this.activity.thumbView.setVisibility(View.GONE);
                    }
                    return bl;
                }
                // A move of 30px or less leaves the index unchanged, but the current brand is
                // still reloaded and its position saved.
                WatchBrandInfo watchBrandInfo = (WatchBrandInfo)this.activity.categoryItems.get(this.activity.selectedCategory);
                this.activity.loadImage(watchBrandInfo.getPicUrl(), this.activity.bannerView);
                this.activity.showBanner(watchBrandInfo.getParentId());
                AppUtils.saveWatchBrandPosition(this.activity, this.activity.selectedCategory);
                if (this.activity.clockView != null && !this.activity.clockView.isDrawing()) {
                    this.activity.clockView.startDrawing();
                    this.activity.thumbView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Returning true consumes the down event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
