/*
 * Draws a hue ring and a center disc sized from dp constants, and turns touches into colors. Touch
 * points are measured from the view's center. A press outside the disc sets the disc to the ring
 * color at that angle and keeps updating it while the finger moves. A press that both starts and
 * ends inside the disc reports the disc color to the listener.
 */
package cn.norratix.wearaday.widgets.common.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * The hue ring and center disc of ColorPickerDialog. The ring runs red, magenta, blue, cyan,
 * green, yellow and back to red, clockwise from the right; a touch anywhere outside the disc takes
 * the color at its angle. A press that starts and ends on the disc picks.
 */
class ColorPickerView extends View {
    /**
     * Half the view's side in dp, which is also the ring's outer radius; 100 dp makes a 200 dp
     * square.
     */
    private static final int CENTER_DP = 100;
    /**
     * Radius of the disc in dp, also used as the ring's stroke width.
     */
    private static final int CENTER_RADIUS_DP = 32;
    /**
     * Seven stops with the last repeating the first, so both the sweep and the interpolation close
     * the ring without a seam.
     */
    private static final int[] COLORS = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
            0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

    private final ColorPickListener listener;
    private final float center;
    private final float centerRadius;
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean trackingCenter;

    ColorPickerView(Context context, int color, ColorPickListener listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        center = CENTER_DP * density;
        centerRadius = CENTER_RADIUS_DP * density;
        // The gradient is centered at 0,0 because onDraw moves the canvas origin to the view's
        // center before drawing.
        Shader shader = new SweepGradient(0, 0, COLORS, null);
        ringPaint.setShader(shader);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(centerRadius);
        centerPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed, whatever the parent offers.
        setMeasuredDimension((int) (center * 2), (int) (center * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke straddles its path, so the radius is pulled in by half the stroke to keep the
        // ring inside the view. With center 200 and a 64 px stroke, the path lies at 168 and the
        // ring spans 136 to 200.
        float r = center - ringPaint.getStrokeWidth() * 0.5f;
        canvas.translate(center, center);
        canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
    }

    /**
     * Blends one color channel and rounds the result. For example, s 255, d 0 and p 0.25 give 255
     * + round(-63.75) = 191.
     */
    private static int ave(int s, int d, float p) {
        return s + Math.round(p * (d - s));
    }

    /**
     * The color at a point of the ring, unit 0 to 1 clockwise from the right.
     */
    private static int interpColor(float unit) {
        // The two ends are handled first, which keeps i + 1 inside the array below.
        if (unit <= 0) {
            return COLORS[0];
        }
        if (unit >= 1) {
            return COLORS[COLORS.length - 1];
        }
        // Finds the pair of stops around unit and the fraction between them. Unit 0.5 gives p 3.0,
        // i 3 and fraction 0, which is exactly stop 3; unit 0.25 gives p 1.5, halfway between
        // stops 1 and 2.
        float p = unit * (COLORS.length - 1);
        int i = (int) p;
        p -= i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        return Color.argb(ave(Color.alpha(c0), Color.alpha(c1), p), ave(Color.red(c0), Color.red(c1), p),
                ave(Color.green(c0), Color.green(c1), p), ave(Color.blue(c0), Color.blue(c1), p));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - center;
        float y = event.getY() - center;
        // Distance from the center decides disc or ring; anything outside the disc counts as ring,
        // even the view's corners.
        boolean inCenter = Math.hypot(x, y) <= centerRadius;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers whether the press began on the disc. Only such a press can pick a
                // color, and it ignores moves.
                trackingCenter = inCenter;
                if (inCenter) {
                    break;
                }
                // a press on the ring takes its color at once
            case MotionEvent.ACTION_MOVE:
                if (!trackingCenter) {
                    // atan2 returns -pi to pi with y growing downward. Dividing by 2 pi and adding
                    // 1 to negative results maps the angle to 0..1, going clockwise from the
                    // right.
                    float unit = (float) (Math.atan2(y, x) / (2 * Math.PI));
                    if (unit < 0) {
                        unit += 1;
                    }
                    centerPaint.setColor(interpColor(unit));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting outside the disc after starting on it cancels the pick.
                if (trackingCenter && inCenter) {
                    listener.onColorPicked(centerPaint.getColor());
                }
                trackingCenter = false;
                break;
        }
        // Claims every touch, so the move and up events of each gesture keep arriving here.
        return true;
    }
}
