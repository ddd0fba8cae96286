/*
 * Runs on the decode thread's looper. Each decode message carries an NV21 frame, which ZXing's
 * MultiFormatReader tries to read, and the outcome goes back to CaptureHandler as decode_succeeded
 * with the Result or as decode_failed. A quit message stops the looper, which ends the thread.
 */
package cn.norratix.wearaday.utils.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norratix.wearaday.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and tells the capture handler the outcome.
 */
final class DecodeHandler extends Handler {
    private final CaptureHandler captureHandler;
    /**
     * Used only on the decode thread, one frame at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Looper looper, CaptureHandler captureHandler, Map hints) {
        super(looper);
        this.captureHandler = captureHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            getLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // The luminance source reads the Y plane, the first width × height bytes of an NV21 frame;
        // the crop covers the whole frame, not only the viewfinder square.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset clears the reader's state in every case, so each frame starts fresh.
            reader.reset();
        }
        if (result != null) {
            Message.obtain(captureHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            // A failure message makes CaptureHandler ask for another frame, which keeps the scan
            // looping.
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
