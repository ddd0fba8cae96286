/*
 * Owns one android.hardware.Camera. openDriver opens it and binds the preview surface,
 * startPreview and stopPreview track the preview state, and requestPreviewFrame asks for a single
 * frame to be posted to a Handler. All methods are synchronized on the manager, and closeDriver
 * stops the preview before releasing the camera.
 */
package cn.norratix.wearaday.utils.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera of the scan screen: opens it on the preview surface, hands single preview
 * frames to the decoder and switches the torch.
 */
public final class CameraManager {
    private final Context context;
    private Camera camera;
    /**
     * Set by startPreview, so start and stop are not repeated and frames are requested only while
     * the preview runs.
     */
    private boolean previewing;
    /**
     * The preview size is read at open time, and every requested frame is reported with these
     * dimensions.
     */
    private int previewWidth;
    private int previewHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open with no argument opens the first back-facing camera and returns null
            // when there is none, which is turned into an IOException.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        // A second openDriver call reuses the open camera and only rebinds the surface and reads
        // the size again.
        theCamera.setPreviewDisplay(holder);
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so that isOpen
            // turns false.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first means no frame reaches the decoder after the
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The torch mode keeps the flash lit continuously until it is set to off.
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame's width and height
     * as arguments and its bytes (NV21) as the object.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // One-shot: the camera delivers a single frame and drops the callback, so each further
            // frame needs another call.
            camera.setOneShotPreviewCallback(new PreviewCallback(handler, what, previewWidth, previewHeight));
        }
    }
}
