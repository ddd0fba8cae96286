/*
 * Renders a view into a new ARGB_8888 bitmap, clipped to a circle for round faces.
 */
package cn.norratix.wearaday.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

/**
 * Draws a view into a bitmap, e.g. the edited face for its preview picture.
 */
public class ViewSnapshots {

    /**
     * facerType 2 (a round watch) keeps only the circle inscribed in the view; any other type
     * keeps the whole rectangle.
     */
    public static Bitmap capture(View view, int facerType) {
        // createBitmap refuses a zero size, so a view not yet laid out still yields a 1 by 1
        // bitmap.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (facerType == 2) {
            Path circle = new Path();
            // The clip must be set before draw. For example, a 400 by 300 view keeps a circle of
            // radius 150 centred at (200, 150), and the corners stay transparent.
            circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        view.draw(canvas);
        return bitmap;
    }
}
