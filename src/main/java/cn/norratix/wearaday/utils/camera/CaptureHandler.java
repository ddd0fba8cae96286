/*
 * Drives the scan loop between the main thread and a decode thread. The constructor starts a
 * "decode" HandlerThread, starts the preview and requests the first frame. Each frame passes
 * through PreviewCallback to DecodeHandler, which answers with decode_succeeded or decode_failed.
 * A failure requests the next frame, a success stops the loop and hands the Result to the
 * activity, and quitSynchronously stops the preview and the decode thread.
 */
package cn.norratix.wearaday.utils.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.ui.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan on the main thread: starts the preview, asks for frames until one decodes, and
 * hands the result to the activity.
 */
public final class CaptureHandler extends Handler {
    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    /**
     * Cleared on success and on quit, so that no further frames are requested.
     */
    private boolean running;

    public CaptureHandler(CaptureActivity activity, Collection decodeFormats, Map decodeHints,
                          String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        // The hints are copied into a new map, so the entries added below do not change the
        // caller's map.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeHints != null) {
            hints.putAll(decodeHints);
        }
        // When no formats are given, only QR codes are looked for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        running = true;
        // The preview must be running first, because requestPreviewFrame does nothing otherwise.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            // running is cleared first, so no frames are requested until a restart_preview message
            // arrives.
            running = false;
            activity.handleDecode((Result) message.obj, null, 1.0f);
        } else if (message.what == R.id.decode_failed || message.what == R.id.restart_preview) {
            running = true;
            restartPreviewAndDecode();
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, R.id.quit).sendToTarget();
        try {
            // Waits at most half a second for the decode thread to end, then goes on regardless.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // go on
        }
        // Results the decode thread posted before quitting are dropped, so the activity gets no
        // decode after quit.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (running) {
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            activity.drawViewfinder();
        }
    }
}
