/*
 * Callback that LongPressImageView invokes once per repeat while held, passing itself as the view.
 */
package cn.norratix.wearaday.widgets.common;

import android.view.View;

/**
 * Called by a LongPressImageView again and again while it is held down.
 */
public interface LongPressListener {
    void handleClick(View view);
}
