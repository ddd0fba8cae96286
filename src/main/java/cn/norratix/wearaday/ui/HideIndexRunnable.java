/*
 * Delayed task that hides the letter hint of the activity held by the given index touch listener.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class HideIndexRunnable implements Runnable {
    final IndexTouchListener listener;

    HideIndexRunnable(IndexTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.letterHint.setVisibility(View.GONE);
    }
}
