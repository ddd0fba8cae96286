/*
 * Receives the touch event and the index label it landed on.
 */
package cn.norratix.wearaday.widgets;

import android.view.MotionEvent;

public interface TouchLetterListener {
    public void onTouchLetterChanged(MotionEvent event,String key);
}
