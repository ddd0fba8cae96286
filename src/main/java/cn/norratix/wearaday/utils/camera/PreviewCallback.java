/*
 * Bridges one camera frame to a Handler, with the size fixed at request time.
 */
package cn.norratix.wearaday.utils.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame on to the decode handler.
 */
final class PreviewCallback implements Camera.PreviewCallback {
    private final Handler handler;
    private final int what;
    private final int width;
    private final int height;

    PreviewCallback(Handler handler, int what, int width, int height) {
        this.handler = handler;
        this.what = what;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // arg1 is the width, arg2 the height and obj the frame bytes, the layout DecodeHandler
        // reads.
        handler.obtainMessage(what, width, height, data).sendToTarget();
    }
}
