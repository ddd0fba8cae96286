/*
 * Pauses the clock preview while the finger is down, showing the thumbnail, and restarts it on
 * release with the thumbnail hidden. It always returns false, so the touch still reaches the
 * view's other handlers.
 */
package cn.norratix.wearaday.ui;

import android.view.MotionEvent;
import android.view.View;

class FaceTouchListener
implements View.OnTouchListener {
    final FaceDetailActivityV2 activity;

    FaceTouchListener(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            default: {
                break;
            }
            case 0: {
                // Only a clock that is currently drawing is stopped, so repeated down events
                // change nothing.
                if (this.activity.clockView == null || !this.activity.clockView.isDrawing()) break;
                this.activity.clockView.stopDrawing();
                this.activity.thumbView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                if (this.activity.clockView == null || this.activity.clockView.isDrawing()) break;
                this.activity.clockView.startDrawing();
                this.activity.thumbView.setVisibility(View.INVISIBLE);
                break;
            }
        }
        return false;
    }
}
