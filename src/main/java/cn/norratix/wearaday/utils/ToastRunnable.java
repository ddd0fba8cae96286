package cn.norratix.wearaday.utils;

import android.widget.Toast;

/**
 * Duration 0 is a short toast, run through SchemeHandler's Handler on its Looper thread.
 */
class ToastRunnable implements Runnable {
    final SchemeHandler schemeHandler;

    ToastRunnable(SchemeHandler schemeHandler) {
        this.schemeHandler = schemeHandler;
    }

    @Override
    public void run() {
        Toast.makeText(schemeHandler.context, 2131624591, 0).show();
    }
}
