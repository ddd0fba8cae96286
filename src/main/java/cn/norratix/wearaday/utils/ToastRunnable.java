/*
 * Posted by SchemeHandler through its Handler to show a short toast, using the handler's context,
 * saying that the scanned watch face is not supported.
 */
package cn.norratix.wearaday.utils;

import android.widget.Toast;
import cn.norratix.wearaday.R;

class ToastRunnable implements Runnable {
    final SchemeHandler schemeHandler;

    ToastRunnable(SchemeHandler schemeHandler) {
        this.schemeHandler = schemeHandler;
    }

    @Override
    public void run() {
        Toast.makeText(schemeHandler.context, R.string.unsupport_watch_face, Toast.LENGTH_SHORT).show();
    }
}
