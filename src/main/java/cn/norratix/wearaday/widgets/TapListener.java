/*
 * Finds which clock item a single tap hit and hands it to the clock. onDown records the press
 * point in whole pixels. onSingleTapUp tests that press point, not the release point, against each
 * item's bounds, starting from the end of the list. The first hit whose draw type is not 0 goes to
 * onInfoClicked.
 */
package cn.norratix.wearaday.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

import cn.norratix.wearaday.model.BaseInfo;

class TapListener extends GestureDetector.SimpleOnGestureListener {
    int downX, downY;
    final AnalogClock clock;

    TapListener(AnalogClock clock) {
        super();
        this.clock = clock;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downX = (int) e.getX();
        downY = (int) e.getY();
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (clock.watchData != null) {
            ArrayList items = clock.watchData.getItems();
            if (items != null) {
                // Topmost items are last in the list, so search from the end
                for (int c = items.size() - 1; c >= 0; c--) {
                    BaseInfo info = (BaseInfo) items.get(c);
                    boolean contains = false;
                    if (info != null && info.getBounds() != null) {
                        contains = info.getBounds().contains(downX, downY);
                        // Items with draw type 0 are skipped even when hit, so the tap reaches
                        // items below them.
                        if (info.getDrawType() != 0 && contains) {
                            clock.onInfoClicked(info);
                            break;
                        }
                    }
                }
            }
        }
        return super.onSingleTapUp(e);
    }
}
