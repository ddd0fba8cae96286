/*
 * Reports a scroll as handled only when its vertical distance is larger than its horizontal
 * distance; equal distances and mostly horizontal moves return false.
 */
package cn.norratix.wearaday.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CustomScrollView view;

     ScrollGestureListener(CustomScrollView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        return Math.abs(distanceY)>Math.abs(distanceX);
    }
}
