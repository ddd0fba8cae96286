/*
 * Shades the area around a centred square and outlines the square. drawViewfinder only
 * invalidates, so each call leads to a fresh onDraw.
 */
package cn.norratix.wearaday.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Laid over the camera preview: darkens the edges and frames the square where a code is read.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void recycle() {
        cameraManager = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square's side is five eighths of the shorter view side: a 1080 × 1920 view gives
        // side 675, left 202 and top 622, after integer division.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        // Black with alpha 0x60, a partly transparent shade.
        paint.setColor(0x60000000);
        // The four rectangles are the band above the square, the strips to its left and right, and
        // the band below, so the square itself stays unshaded.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF4CAF50);
        // The outline is a 4-pixel stroke centred on the square's edge.
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
