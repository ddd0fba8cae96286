/*
 * RectView draws selection outlines over watch-face items inside a square design area, and lets
 * the user move and resize the selected item by touch. onMeasure sets the scale, the centre
 * offsets and the origin of the base square. onDraw walks the items in watchData, outlines each
 * item whose isLowPower() is true while selectorItem is set, and records that outline in a bounds
 * field for its kind. On ACTION_DOWN, onTouchEvent hit-tests those recorded bounds, so a draw must
 * come before a touch can hit anything. One-finger moves then reposition the selected item and
 * two-finger moves resize it, writing the values into the item and into the editor fragment cast
 * to the class that matches its kind.
 */
package cn.norratix.wearaday.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.DigitInfo;
import cn.norratix.wearaday.model.ImageCondInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.placeholder.ExpressionUtil;
import cn.norratix.wearaday.placeholder.PlaceholderResolver;
import cn.norratix.wearaday.ui.EditorBaseFragment;
import cn.norratix.wearaday.ui.ElementEditFragment2;
import cn.norratix.wearaday.ui.WatchFaceEditFragment;
import cn.norratix.wearaday.ui.WatchFaceEditFragment2;
import cn.norratix.wearaday.ui.WatchItemEditFragment;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.widgets.common.dynamicgridview.DynamicLinearLayout;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Observes the RectModel taken from its BoundsController in the constructor; every notification
 * only triggers a redraw through update.
 */
public class RectView extends View implements Observer {
    /**
     * Side of the square design area in pixels, read from R.dimen.base_width; baseHeight is set to
     * the same value, so offsetX and offsetY always come out equal.
     */
    private int baseWidth;
    private int baseHeight;
    BaseInfo currentItem;
    public BaseInfo selectorItem = null;
    /**
     * Item coordinates are in a 320-unit design space, and onMeasure turns them into pixels with
     * scale = baseWidth / designWidth; for example, a 640 px base gives a scale of 2.0.
     */
    int designWidth = 320;
    int designHeight = 320;

    /**
     * Half the base size, set in onMeasure; items with index 2 (and shapes with shapeOpt 2) are
     * placed relative to the centre of the square by adding these, so a 640 px base puts the
     * centre at 320.
     */
    private int offsetX, offsetY;

    /**
     * Pixel position of the top-left corner of the base square inside the view, recomputed on
     * every measure; all outlines are drawn relative to it.
     */
    private float originX;
    private float originY;

    /**
     * Pixels per design unit; it is set only in onMeasure, so outlines drawn before the first
     * measure use 0.
     */
    private float scale;
    /**
     * The base square in view pixels; a tap that starts and ends at the same point outside it
     * clears the selected item's flag on ACTION_UP.
     */
    private Rect viewBounds;

    private ListStore watchData = null;

    private BoundsController zoomController;
    private RectModel zoomState;
    private final ObservableValue aspectQuotient = new ObservableValue(this);
    /**
     * Matches "$left op right?yes:no$": group 2 is the left word, group 3 the operator, group 4
     * the right word, group 5 the text used when the test holds and group 6 the text used when it
     * fails; resolveText acts on "=", ">" and "<" and leaves other operators' text as is.
     */
    private final static Pattern CONDITION_PATTERN = Pattern
            .compile("(\\$(\\w+)(=|!=|>|<|<=|>=)(\\w+)\\?([^:\\r\\n]*):([^$\\r\\n]*)\\$)");

    /**
     * Previous first-pointer position, shifted by originX / scale and originY / scale; both
     * fingers get the same shift, so the pinch distances computed from them do not depend on it.
     */
    private float lastTouchX = -1, lastTouchY = -1;
    private float secondTouchX = -1, secondTouchY = -1;
    /**
     * Set to 1 on ACTION_DOWN; the first multi-touch move stores the second pointer and the
     * pointer count here, so resizing starts only on the move after that.
     */
    private int activePointers = 0;

    /**
     * Raw down position; a move that shares either coordinate with it is ignored, and an up at
     * exactly this point counts as a tap.
     */
    float touchDownX = 0, touchDownY = 0;
    /**
     * Cleared once a pinch resizes an item, so the one-finger moves left in that gesture do not
     * also move it; reset on ACTION_UP.
     */
    boolean canDrag = true;

    /**
     * Last outline drawn for each kind of item; there is one field per kind, so each holds the
     * last item of that kind that onDraw outlined.
     */
    private Rect imageBounds;
    private Rect textBounds;
    private Rect shapeBounds;
    private Rect conditionBounds;

    /**
     * Set on ACTION_DOWN when the touch falls inside the matching bounds; a drag moves the
     * selected item only if the flag for its kind is set. Several flags can be true at once.
     */
    boolean hitImage = false;
    boolean hitText = false;
    boolean hitShape = false;
    boolean hitCondition = false;


    /**
     * Redrawn after every drag or resize, so setAnalogClock must be called before a selected item
     * can be changed by touch.
     */
    private AnalogClock analogClock;
    /**
     * Its edit mode is stopped on every touch down while it has children.
     */
    public DynamicLinearLayout editFiled;
    /**
     * Cast to a concrete editor class chosen by the kind of item being changed
     * (WatchFaceEditFragment2 for images, WatchItemEditFragment for text, ElementEditFragment2 for
     * shapes, WatchFaceEditFragment for condition images); any other fragment type there throws
     * ClassCastException.
     */
    public EditorBaseFragment fragment;

    public RectView(Context context) {
        this(context, null);
        // The chained constructor already calls this; it makes sure onDraw runs for this View
        // subclass.
        setWillNotDraw(false);
    }

    public RectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setWillNotDraw(false);
    }

    public RectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // The base is square: baseHeight copies baseWidth instead of reading a separate dimension.
        baseWidth = (int) getResources().getDimension(R.dimen.base_width);
        baseHeight = baseWidth;
        // The controller's model becomes zoomState, which this view observes, and the controller
        // is given aspectQuotient, built with this view.
        zoomController = new BoundsController(this);
        setZoomState(zoomController.getModel());
        zoomController.setObservable(getAspectQuotient());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setWatchData has supplied a list that has items.
        if (watchData == null || watchData.getItems() == null) {
            return;
        }

        int watchListLength = watchData.getItems().size();
        for (int i = 0; i < watchListLength; i++) {
            // currentItem is a field, so after a draw it holds the last item in the list.
            currentItem = (BaseInfo) watchData.getItems().get(i);

            // getDefaultText returns the item's kind string, which picks the subtype cast; an item
            // whose string does not match its class throws ClassCastException here.
            String itemType = currentItem.getDefaultText();
            if (itemType.equals("image")) {
                ImageInfo2 currentImageItem = ((ImageInfo2) currentItem);
                this.drawItem(canvas, currentImageItem);
            } else if (itemType.equals("text")) {
                TextInfo textItem = (TextInfo) currentItem;
                this.drawItem(canvas, textItem);
            } else if (itemType.equals("shape")) {
                ShapeInfo shapeItem = (ShapeInfo) currentItem;
                this.drawItem(canvas, shapeItem);
            } else if (itemType.equals("digit")) {
                DigitInfo digitInfo = (DigitInfo) currentItem;
            } else if (itemType.equals("image_cond")) {
                ImageCondInfo imageCondInfo = (ImageCondInfo) currentItem;
                drawItem(canvas, imageCondInfo);
            }
        }
    }

    /**
     * Outlines only when a selection exists and this item's isLowPower() is true, using a 5 px
     * stroke with no fill in the selector colour, and then dispatches on the runtime type.
     */
    private void drawItem(Canvas canvas, BaseInfo info) {
        if (selectorItem == null || !info.isLowPower()) {
            return;
        }
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.item_selector_color));
        mPaint.setStrokeWidth(5);
        if (info instanceof ImageInfo2) {
            ImageInfo2 imageInfo = (ImageInfo2) info;
            drawImage(imageInfo, mPaint, canvas);
        } else if (info instanceof TextInfo) {
            TextInfo textInfo = (TextInfo) info;
            drawText(textInfo, mPaint, canvas);
        } else if (info instanceof ShapeInfo) {
            ShapeInfo shapeInfo = (ShapeInfo) info;
            drawShape(shapeInfo, mPaint, canvas);
        } else if (info instanceof ImageCondInfo) {
            ImageCondInfo infoCond = (ImageCondInfo) info;
            drawCondition(infoCond, mPaint, canvas);
        }
    }

    private void drawCondition(ImageCondInfo imageCondInfo, Paint paint, Canvas canvas) {
        // The item point (sizeValue, angleValue) is scaled and offset by the origin, then the
        // outline is pushed right and down by half its size; with size 100, width 40, scale 2 and
        // originX 10, baseLeft is 210 and rectLeft is 250, so the outline spans 250 to 330.
        float baseLeft = imageCondInfo.getSizeValue() * scale + originX;
        float rectLeft = imageCondInfo.getWidthValue() * scale / 2 + baseLeft;
        float baseTop = imageCondInfo.getAngleValue() * scale + originY;
        float rectTop = imageCondInfo.getHeightValue() * scale / 2 + baseTop;

        if (imageCondInfo.getIndex() == 2) {
        }

        float width = imageCondInfo.getWidthValue() * scale;
        float height = imageCondInfo.getHeightValue() * scale;
        // Stored for the ACTION_DOWN hit test on condition images.
        updateConditionBounds((int) rectLeft, (int) rectTop,
                (int) (rectLeft + width), (int) (rectTop + height));
        canvas.drawRect(rectLeft, rectTop, rectLeft + width, rectTop + height, paint);
    }

    private void drawImage(ImageInfo2 imageInfo, Paint paint, Canvas canvas) {
        // The outline starts centred on the item point: with sizeValue 100, width 40, scale 2 and
        // originX 0, rectLeft is 200 - 40 = 160.
        float rectLeft = imageInfo.getSizeValue() * scale + originX - imageInfo.getWidthValue() * scale / 2;
        float rectTop = imageInfo.getAngleValue() * scale + originY - imageInfo.getHeightValue() * scale / 2;
        // Index 2 measures the point from the centre of the square, so the half-base offsets are
        // added.
        if (imageInfo.getIndex() == 2) {
            rectLeft += offsetX;
            rectTop += offsetY;
        } else if (!"#DWFS#".equals(imageInfo.getFontSize()) && !"second".equals(imageInfo.getFontSize())) {
            if (!"week".equals(imageInfo.getFontSize()) && !"month".equals(imageInfo.getFontSize())
                    && !"day".equals(imageInfo.getFontSize())
                    && !TextUtils.equals("battery", imageInfo.getFontSize())) {
                if (!"#DWFK#".equals(imageInfo.getFontSize()) && !"hour".equals(imageInfo.getFontSize())
                        && !"#DWFKS#".equals(imageInfo.getFontSize())
                        && !"#DhoT#".equals(imageInfo.getFontSize())) {
                    if (!"#DWFM#".equals(imageInfo.getFontSize()) && !"minute".equals(imageInfo.getFontSize())
                            && !"#DWFMS#".equals(imageInfo.getFontSize())) {
                        // A "light" image is outlined at the square's top-left corner whatever its
                        // position, and returns early so the generic outline below is not drawn.
                        if ("light".equals(imageInfo.getFontSize())) {
                            float lightLeft = 0 + originX;
                            float lightTop = 0 + originY;
                            float lightWidth = imageInfo.getWidthValue() * scale;
                            float lightHeight = imageInfo.getHeightValue() * scale;
                            updateImageBounds((int) lightLeft, (int) lightTop,
                                    (int) (lightLeft + lightWidth), (int) (lightTop + lightHeight));
                            canvas.drawRect(lightLeft, lightTop, lightLeft + lightWidth, lightTop + lightHeight, paint);
                            return;
                        }
                        if (imageInfo.getSize() != 4 && imageInfo.getSize() != 1 && imageInfo.getSize() != 3
                                && imageInfo.getSize() == 0) {
                            // Size 0 shifts the rectangle back by half its size, so x and y act as
                            // the top-left corner rather than the centre, as drawPlainImage draws it.
                            rectLeft += imageInfo.getWidthValue() * scale / 2;
                            rectTop += imageInfo.getHeightValue() * scale / 2;
                        }
                    } else if (!imageInfo.isFacer()) {
                        if (imageInfo.getSize() == 4) {
                            rectLeft += imageInfo.getWidthValue() / 2 * scale;
                            rectTop += imageInfo.getHeightValue() / 2 * scale;
                        } else if (imageInfo.getSize() == 0) {
                            rectLeft += imageInfo.getWidthValue() / 2 * scale;
                            rectTop += imageInfo.getHeightValue() / 2 * scale;
                        }
                    }
                } else if (!imageInfo.isFacer()) {
                    if (imageInfo.getSize() == 4) {
                        rectLeft += imageInfo.getWidthValue() / 2 * scale;
                        rectTop += imageInfo.getHeightValue() / 2 * scale;
                    } else if (imageInfo.getSize() == 0) {
                        rectLeft += imageInfo.getWidthValue() / 2 * scale;
                        rectTop += imageInfo.getHeightValue() / 2 * scale;
                    }
                }
            } else if (imageInfo.getSize() == 4) {
                rectLeft += imageInfo.getWidthValue() / 2 * scale;
                rectTop += imageInfo.getHeightValue() / 2 * scale;
            } else if (imageInfo.getSize() == 0) {
                rectLeft += imageInfo.getWidthValue() / 2 * scale;
                rectTop += imageInfo.getHeightValue() / 2 * scale;
            }
        } else if (!imageInfo.isFacer()) {
            if (imageInfo.getSize() == 4) {
                rectLeft += imageInfo.getWidthValue() / 2 * scale;
                rectTop += imageInfo.getHeightValue() / 2 * scale;
            } else if (imageInfo.getSize() == 0) {
                rectLeft += imageInfo.getWidthValue() / 2 * scale;
                rectTop += imageInfo.getHeightValue() / 2 * scale;
            }
        }
        // The outline computed by whichever branch ran is stored for hit testing and then drawn.
        float width = imageInfo.getWidthValue() * scale;
        float height = imageInfo.getHeightValue() * scale;
        updateImageBounds((int) rectLeft, (int) rectTop, (int) (rectLeft + width), (int) (rectTop + height));
        canvas.drawRect(rectLeft, rectTop, rectLeft + width, rectTop + height, paint);
    }


    /**
     * For shapeOpt 2 the point is measured from the square's centre and the outline is centred on
     * it; otherwise a type 1 rectangle uses the point as its top-left corner. Types 0 and 4 always
     * get a square of side 2 × radius around the point. Any other type leaves a zero-size outline
     * at the view's top-left corner.
     */
    private void drawShape(ShapeInfo info, Paint paint, Canvas canvas) {
        float rectLeft = 0;
        float rectTop = 0;
        float width = 0;
        float height = 0;
        if (info.getShapeOpt() == 2) {
            if (info.getShapeType() == 1) {
                rectLeft = info.getSizeValue() * scale + originX + offsetX
                        - info.getWidthPixels() * scale / 2;
                rectTop = info.getAngleValue() * scale + originY + offsetY
                        - info.getHeightPixels() * scale / 2;
                width = info.getWidthPixels() * scale;
                height = info.getHeightPixels() * scale;
            } else if (info.getShapeType() == 0 || info.getShapeType() == 4) {
                // offsetX and offsetY are always equal here, so their order in these two sums does
                // not change the result.
                rectTop = info.getAngleValue() * scale + originY + offsetX
                        - info.getRadiusPixels() * scale;
                rectLeft = info.getSizeValue() * scale + originX + offsetY
                        - info.getRadiusPixels() * scale;
                width = info.getRadiusPixels() * scale * 2;
                height = info.getRadiusPixels() * scale * 2;
            }
        } else {
            if (info.getShapeType() == 1) {
                rectLeft = info.getSizeValue() * scale + originX;
                rectTop = info.getAngleValue() * scale + originY;
                width = info.getWidthPixels() * scale;
                height = info.getHeightPixels() * scale;
            } else if (info.getShapeType() == 0 || info.getShapeType() == 4) {
                rectTop = info.getAngleValue() * scale + originY
                        - info.getRadiusPixels() * scale;
                rectLeft = info.getSizeValue() * scale + originX
                        - info.getRadiusPixels() * scale;
                width = info.getRadiusPixels() * scale * 2;
                height = info.getRadiusPixels() * scale * 2;
            }
        }

        // Stored for the ACTION_DOWN hit test on shapes.
        updateShapeBounds((int) rectLeft, (int) rectTop,
                (int) (rectLeft + width), (int) (rectTop + height));
        canvas.drawRect(rectLeft, rectTop, rectLeft + width, rectTop + height, paint);
    }

    private void drawText(TextInfo textInfo, Paint paint, Canvas canvas) {
        // The canvas is saved because the outline is drawn rotated by the item's transform angle.
        canvas.save();
        // The custom typeface is tried only when both a font name and a face name are set;
        // loadTypeface can return null, which leaves the default typeface.
        if (!TextUtils.isEmpty(textInfo.getFontName()) && !TextUtils.isEmpty(watchData.getName())) {
            Typeface tf = loadTypeface(textInfo);
            paint.setTypeface(tf);
        }
        paint.setTextSize(textInfo.getFontSizePixels() * scale);
        // Placeholders are filled in first, then conditions and arithmetic are resolved, so the
        // measured width matches the text the item shows; the height is the font's top-to-bottom
        // span, rounded up.
        String text = resolveText(PlaceholderResolver.resolveWithFormat(getContext(), textInfo.getDisplayText(), textInfo.getDateFormat()));
        float width = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float height = (float) Math.ceil(metrics.bottom - metrics.top);

        float rectLeft = 0;
        float rectTop = 0;

        // Index 2 starts with the box centred on the point measured from the square's centre, and
        // getSize picks the anchor. Sizes 1, 2 and 0 move the box up by half its height, sizes 7,
        // 6 and 8 move it down, and sizes 3 and 5 leave the height where it is. Sizes 0, 6 and 3
        // move it left by half its width and 2, 8 and 5 move it right. Size 4 or any other value
        // stays centred, so with width 60, size 0 moves rectLeft a further 30 left.
        if (textInfo.getIndex() == 2) {
            rectLeft = textInfo.getSizeValue() * scale + originX + offsetX - width / 2;
            rectTop = textInfo.getAngleValue() * scale + originY + offsetY - height / 2;

            if (textInfo.getSize() == 1) {
                rectTop = rectTop - height / 2;
            } else if (textInfo.getSize() == 2) {
                rectLeft = rectLeft + width / 2;
                rectTop = rectTop - height / 2;
            } else if (textInfo.getSize() == 0) {
                rectLeft = rectLeft - width / 2;
                rectTop = rectTop - height / 2;
            } else if (textInfo.getSize() == 7) {
                rectTop = rectTop + height / 2;
            } else if (textInfo.getSize() == 6) {
                rectLeft = rectLeft - width / 2;
                rectTop = rectTop + height / 2;
            } else if (textInfo.getSize() == 8) {
                rectLeft = rectLeft + width / 2;
                rectTop = rectTop + height / 2;
            } else if (textInfo.getSize() == 3) {
                rectLeft = rectLeft - width / 2;
            } else if (textInfo.getSize() == 5) {
                rectLeft = rectLeft + width / 2;
            }
        } else {
            // Without index 2 the point is the left end of the text baseline, so the box rises by
            // one line height; size 1 centres the box on the point horizontally and size 2
            // right-aligns it.
            rectLeft = textInfo.getSizeValue() * scale + originX;
            rectTop = textInfo.getAngleValue() * scale + originY - height;
            if (textInfo.getSize() == 1) {
                rectLeft = rectLeft - width / 2;
            } else if (textInfo.getSize() == 2) {
                rectLeft = rectLeft - width;
            } else if (textInfo.getSize() == 0) {

            }
        }

        float scaledHeight = height * scale;
        // The rotation pivot uses the unscaled line height
        canvas.rotate(textInfo.getTransformDegrees(), rectLeft, rectTop + height);

        // The stored bounds are the unrotated box, so hit testing uses the axis-aligned rectangle
        // even when the text is drawn at an angle.
        updateTextBounds((int) rectLeft, (int) rectTop, (int) (rectLeft + width), (int) (rectTop + scaledHeight));
        canvas.drawRect(rectLeft, rectTop, rectLeft + width, rectTop + scaledHeight, paint);

        // Rotating back and then restoring both return the canvas to its state before save.
        canvas.rotate(-textInfo.getTransformDegrees(), rectLeft, rectTop + height);
        canvas.restore();
    }

    /**
     * The view asks for the base square and shrinks it only when a bounded spec is smaller. It
     * takes the smaller of the two ratios to keep the square: with a 640 base, AT_MOST 480 wide
     * and any height of 640 or more, both sides become 480 before resolveSizeAndState.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float scaleWidth = 1.0f;
        float scaleHeight = 1.0f;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSizeSpec = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSizeSpec = View.MeasureSpec.getSize(heightMeasureSpec);

        offsetX = baseWidth / 2;
        offsetY = baseHeight / 2;
        // The field scale depends only on baseWidth and designWidth; the local scale declared
        // below shadows it and only sizes the measurement, so outlines keep full size even when
        // the view is shrunk.
        scale = baseWidth / (float) designWidth;

        if (widthMode != View.MeasureSpec.UNSPECIFIED
                && widthSizeSpec < baseWidth) {
            scaleWidth = (float) widthSizeSpec / baseWidth;
        }
        if (heightMode != View.MeasureSpec.UNSPECIFIED
                && heightSizeSpec < baseHeight) {
            scaleHeight = (float) heightSizeSpec / baseHeight;
        }
        float scale = Math.min(scaleWidth, scaleHeight);

        // resolveSizeAndState still honours an EXACTLY spec, so the measured size can be larger
        // than the base square.
        setMeasuredDimension(resolveSizeAndState((int) (baseWidth * scale), widthMeasureSpec, 0),
                resolveSizeAndState((int) (baseHeight * scale), heightMeasureSpec, 0));

        // This centres the base square in the view, by the size just measured (the view has no
        // size yet on its first pass). All item coordinates are drawn relative to this origin.
        originX = (getMeasuredWidth() - getResources().getDimension(R.dimen.base_width)) / 2;
        // With a measured width of 800 and a 640 base, originX is 80; a smaller view gives a
        // negative origin.
        originY = (getMeasuredHeight() - getResources().getDimension(R.dimen.base_width)) / 2;
        // viewBounds always spans the full base size from the origin, even when the measured view
        // is smaller.
        viewBounds = new Rect((int) originX, (int) originY, (int) (originX + getResources().getDimension(R.dimen.base_width)),
                (int) (originY + getResources().getDimension(R.dimen.base_width)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so extra-finger down and up events carry pointer bits and match
        // no case; they are ignored, and a second finger is first seen in ACTION_MOVE.
        final int action = event.getAction();
        final int pointerCount = event.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Any open inline edit is closed before a new gesture starts.
                if (editFiled != null && editFiled.getChildCount() > 0) {
                    editFiled.stopEditMode();
                }
                touchDownX = event.getX();
                touchDownY = event.getY();

                activePointers = 1;
                lastTouchX = event.getX() - originX / scale;
                lastTouchY = event.getY() - originY / scale;

                // Each kind's bounds is tested on its own, using raw view coordinates, against the
                // outlines from the last draw.
                if (imageBounds != null && imageBounds.contains((int) (event.getX()), (int) (event.getY()))) {
                    hitImage = true;
                } else {
                    hitImage = false;
                }


                if (textBounds != null && textBounds.contains((int) (event.getX()), (int) (event.getY()))) {
                    hitText = true;
                } else {
                    hitText = false;
                }


                if (shapeBounds != null && shapeBounds.contains((int) (event.getX()), (int) (event.getY()))) {
                    hitShape = true;
                } else {
                    hitShape = false;
                }

                if (conditionBounds != null && conditionBounds.contains((int) (event.getX()), (int) (event.getY()))) {
                    hitCondition = true;
                } else {
                    hitCondition = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that keep the exact x or exact y of the down point are skipped, so a
                // perfectly horizontal or vertical move from the start point does nothing.
                if (touchDownX == event.getX() || touchDownY == event.getY()) {
                    break;
                }
                if (watchData == null || watchData.getItems().size() <= 0) {
                    break;
                }
                final float x = event.getX() - originX / scale;
                final float y = event.getY() - originY / scale;

                // One finger drags only while no pinch has happened in this gesture and the
                // selected item's kind was hit on down.
                if (1 == pointerCount && canDrag) {
                    if (selectorItem != null && selectorItem.isLowPower()) {
                        if (selectorItem instanceof ImageInfo2) {
                            ImageInfo2 imageInfo = (ImageInfo2) selectorItem;
                            if (hitImage) {
                                dragImage(event, imageInfo);
                            }
                        } else if (selectorItem instanceof TextInfo) {
                            TextInfo textInfo = (TextInfo) selectorItem;
                            if (hitText) {
                                dragText(event, textInfo);
                            }
                        } else if (selectorItem instanceof ShapeInfo) {
                            ShapeInfo shapeInfo = (ShapeInfo) selectorItem;
                            if (hitShape) {
                                dragShape(event, shapeInfo);
                            }
                        } else if (selectorItem instanceof ImageCondInfo) {
                            ImageCondInfo imageInfo = (ImageCondInfo) selectorItem;
                            if (hitCondition) {
                                // A condition image's position is the touch minus the origin minus
                                // its full scaled size, left in pixels; touch 300, originX 20,
                                // width 40 and scale 2 give cx = 200.
                                float cx = event.getX() - originX
                                        - imageInfo.getWidthValue() * scale;
                                float cy = event.getY() - originY
                                        - imageInfo.getHeightValue() * scale;
                                selectorItem.setSizeFromInt((int) cx);
                                selectorItem.setAngleFromInt((int) cy);
                                ((WatchFaceEditFragment) fragment).setPositionValues((int) cx, (int) cy);
                            }
                        }
                        // Both this view and the clock are redrawn so the moved item and its
                        // outline stay in step.
                        analogClock.invalidate();
                        this.invalidate();
                    }
                } else if (1 == activePointers) {
                    secondTouchX = event.getX(pointerCount - 1) - originX / scale;
                    secondTouchY = event.getY(pointerCount - 1) - originY / scale;
                    activePointers = pointerCount;
                } else {
                    // The old distance uses the stored positions of both fingers and the new one
                    // uses the current positions; the second finger is updated here and the first
                    // one at the end of the case.
                    if (pointerCount == 2) {
                        final float x2 = event.getX(pointerCount - 1)
                                - originX / scale;
                        final float y2 = event.getY(pointerCount - 1)
                                - originY / scale;
                        double oldDist = distance(lastTouchX, lastTouchY,
                                secondTouchX, secondTouchY);
                        double newDist = distance(x, y, x2, y2);
                        secondTouchX = x2;
                        secondTouchY = y2;
                        if (selectorItem != null && selectorItem.isLowPower()
                                && (float) (newDist - oldDist) * scale != 0) {
                            canDrag = false;
                            if (selectorItem instanceof ImageInfo2) {
                                ImageInfo2 imageInfo = (ImageInfo2) selectorItem;
                                resizeImage(imageInfo, oldDist, newDist);
                            } else if (selectorItem instanceof TextInfo) {
                                TextInfo textInfo = (TextInfo) selectorItem;
                                resizeText(textInfo, oldDist, newDist);
                            } else if (selectorItem instanceof ShapeInfo) {
                                ShapeInfo shapeInfo = (ShapeInfo) selectorItem;
                                resizeShape(shapeInfo, oldDist, newDist);
                            } else if (selectorItem instanceof ImageCondInfo) {
                                ImageCondInfo imageInfo = (ImageCondInfo) selectorItem;
                                double d = imageInfo.getWidthValue();
                                // The width grows by the change in spacing times scale, is clamped
                                // to 0..512 and is also used as the height, so the image stays
                                // square; width 100, a 5-unit change and scale 2 give 110.
                                int size = (int) (d + ((newDist - oldDist) * scale));
                                if (size <= 0) {
                                    size = 0;
                                }
                                if (size >= 512) {
                                    size = 512;
                                }
                                imageInfo.setWidthRaw(String.valueOf(size));
                                imageInfo.setHeightRaw(String.valueOf(size));
                                ((WatchFaceEditFragment) fragment).setSizeValues(size, size);
                            }
                            analogClock.invalidate();
                            this.invalidate();
                        }
                    }
                }
                // Updated after every move that gets this far, including drags, so the next pinch
                // distance starts from the latest point.
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // All gesture state is reset on lift, except activePointers, which the next
                // ACTION_DOWN resets.
                canDrag = true;
                hitImage = false;
                hitText = false;
                hitShape = false;
                hitCondition = false;
                float endTouchX = event.getX();
                float endTouchY = event.getY();
                // A tap counts only when down and up share exact coordinates and fall outside the
                // base square; it clears the selected item's flag so its outline disappears.
                if (touchDownX == endTouchX && touchDownY == endTouchY && !viewBounds.contains((int) touchDownX, (int) touchDownY)
                        && selectorItem != null) {
                    selectorItem.setLowPower(false);
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Euclidean distance between the two points.
     */
    private double distance(float x, float y, float x2, float y2) {
        return Math.sqrt(Math.pow(x - x2, 2) + Math.pow(y - y2, 2));
    }

    /**
     * For shapeOpt 2 the new position is the raw pixel offset from the square's centre, not
     * divided by scale. Otherwise it is (touch - size - origin) / scale: a touch at x 300 with
     * width 40, originX 20 and scale 2 gives 120. Other shape types leave cx and cy at 0.
     */
    private void dragShape(MotionEvent event, ShapeInfo shapeInfo) {
        float cx = 0;
        float cy = 0;
        if (shapeInfo.getShapeType() == 1) {
            if (shapeInfo.getShapeOpt() == 2) {
                cx = event.getX() - originX - offsetX;
                cy = event.getY() - originY - offsetY;
            } else {
                cx = (event.getX() - shapeInfo.getWidthPixels()
                        - originX) / scale;
                cy = (event.getY() - shapeInfo.getHeightPixels()
                        - originY) / scale;
            }
        } else if (shapeInfo.getShapeType() == 0
                || shapeInfo.getShapeType() == 4) {
            if (shapeInfo.getShapeOpt() == 2) {
                cx = event.getX() - originX - offsetX;
                cy = event.getY() - originY - offsetY;
            } else {
                cx = (event.getX() - shapeInfo.getRadiusPixels()
                        - originX) / scale;
                cy = (event.getY() - shapeInfo.getRadiusPixels()
                        - originY) / scale;
            }
        }
        // The clamped position is written to the item and to the shape editor, which must be an
        // ElementEditFragment2.
        cx = clampX(cx);
        cy = clampY(cy);
        selectorItem.setSizeFromInt((int) cx);
        selectorItem.setAngleFromInt((int) cy);
        ((ElementEditFragment2) fragment).setPosition((int) cx, (int) cy);
    }

    /**
     * Size is measured with a new Paint at the scaled text size and the default typeface, and the
     * height uses ascent to descent, so it can differ from the outline drawn in drawText.
     */
    private void dragText(MotionEvent event, TextInfo textInfo) {
        Paint paint = new Paint();
        paint.setTextSize(textInfo.getFontSizePixels() * scale);
        float textWidth = paint.measureText(resolveText(PlaceholderResolver.resolveWithFormat(getContext(),
                textInfo.getDisplayText(), textInfo.getDateFormat())));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = (float) Math.ceil(metrics.descent - metrics.ascent);
        float cx;
        float cy;
        // Index 2 keeps the offset from the square's centre in view pixels, then shifts it by half
        // the text width or by the scaled line height according to the anchor in getSize.
        if (textInfo.getIndex() == 2) {
            cx = event.getX() - originX - offsetX;
            cy = event.getY() - originY - offsetY;
            if (textInfo.getSize() == 1) {
                cy = cy + scale * textHeight;
            } else if (textInfo.getSize() == 2) {
                cx = cx - textWidth / 2;
            } else if (textInfo.getSize() == 0) {
                cx = cx + textWidth / 2;
            } else if (textInfo.getSize() == 7) {
                cy = cy - scale * textHeight;
            } else if (textInfo.getSize() == 6) {
                cx = cx - textWidth / 2;
                cy = cy + textHeight / 2;
            } else if (textInfo.getSize() == 8) {
                cx = cx - textWidth / 2;
                cy = cy - textHeight / 2;
            } else if (textInfo.getSize() == 3) {
                cx = cx + textWidth / 2;
            } else if (textInfo.getSize() == 5) {
                cx = cx - textWidth / 2;
            }
        } else {
            // Other items convert the touch to design units; only size 0 subtracts half the
            // measured width, which is in pixels.
            cx = (event.getX() - originX) / scale;
            cy = (event.getY() - originY) / scale;
            if (textInfo.getSize() != 1 && textInfo.getSize() != 2 && textInfo.getSize() == 0) {
                cx = cx - textWidth / 2;
            }
        }
        cx = clampX(cx);
        cy = clampY(cy);
        selectorItem.setSizeFromInt((int) cx);
        selectorItem.setAngleFromInt((int) cy);
        ((WatchItemEditFragment) fragment).setPosition((int) cx, (int) cy);
    }

    /**
     * Index 2 stores the raw pixel offset from the centre. Other images convert the touch to
     * design units and subtract half the item's size: touch 300, originX 20, scale 2 and width 40
     * give 140 - 20 = 120.
     */
    private void dragImage(MotionEvent event, ImageInfo2 imageInfo) {
        float cx = 0;
        float cy = 0;

        if (imageInfo.getIndex() == 2) {
            cx = event.getX() - originX - offsetX;
            cy = event.getY() - originY - offsetY;
        } else {
            cx = (event.getX() - originX) / scale - imageInfo.getWidthValue()
                    / 2;
            cy = (event.getY() - originY) / scale - imageInfo.getHeightValue()
                    / 2;
            // For the seconds tags, a Facer image adds the half size back, so the touch point
            // itself becomes its position.
            if ("#DWFS#".equals(imageInfo.getFontSize())
                    || "second".equals(imageInfo.getFontSize())) {
                if (imageInfo.isFacer()) {
                    cx = cx + imageInfo.getWidthValue() / 2;
                    cy = cy + imageInfo.getHeightValue() / 2;
                }
            } else if (!"week".equals(imageInfo.getFontSize())
                    && !"month".equals(imageInfo.getFontSize())
                    && !"day".equals(imageInfo.getFontSize())
                    && !TextUtils.equals("battery", imageInfo.getFontSize())) {
                // Hour, minute and light images are not moved by dragging
                if ("#DWFK#".equals(imageInfo.getFontSize())
                        || "hour".equals(imageInfo.getFontSize())
                        || "#DWFKS#".equals(imageInfo.getFontSize())
                        || "#DhoT#".equals(imageInfo.getFontSize())
                        || "#DWFM#".equals(imageInfo.getFontSize())
                        || "minute".equals(imageInfo.getFontSize())
                        || "#DWFMS#".equals(imageInfo.getFontSize())
                        || "light".equals(imageInfo.getFontSize())) {
                    // The position is left unchanged and the editor is not told.
                    return;
                }
                // Size 4 adds the half size back, so the touch point itself becomes its position;
                // sizes 1, 3 and 0 keep the half-size offset.
                if (imageInfo.getSize() == 4) {
                    cx = cx + imageInfo.getWidthValue() / 2;
                    cy = cy + imageInfo.getHeightValue() / 2;
                } else if (imageInfo.getSize() == 1) {
                } else if (imageInfo.getSize() == 3) {
                } else if (imageInfo.getSize() == 0) {
                }
            }
        }
        // The clamped position is written to the item and to the image editor, which must be a
        // WatchFaceEditFragment2.
        cx = clampX(cx);
        cy = clampY(cy);
        selectorItem.setSizeFromInt((int) cx);
        selectorItem.setAngleFromInt((int) cy);
        ((WatchFaceEditFragment2) fragment).setPosition((int) cx, (int) cy);
    }

    /**
     * The change in finger spacing times scale is added to both sides, clamped to 0..512, or to
     * the radius, clamped to 0..360; width 100 with distances 50 to 60 at scale 2 becomes 120.
     */
    private void resizeShape(ShapeInfo shapeInfo, double oldDist,
                             double newDist) {
        if (shapeInfo.getShapeType() == 1) {
            int width = (int) (shapeInfo.getWidthPixels() + ((newDist - oldDist) * scale));
            int height = (int) (shapeInfo.getHeightPixels() + ((newDist - oldDist) * scale));
            if (width <= 0) {
                width = 0;
            }
            if (height <= 0) {
                height = 0;
            }
            if (width >= 512) {
                width = 512;
            }
            if (height >= 512) {
                height = 512;
            }
            shapeInfo.setWidthText(String.valueOf(width));
            shapeInfo.setHeightText(String.valueOf(height));
            ((ElementEditFragment2) fragment).setWidthHeightText(width, height);
        } else if (shapeInfo.getShapeType() == 0
                || shapeInfo.getShapeType() == 4) {
            int radius = (int) (shapeInfo.getRadiusPixels() + ((newDist - oldDist) * scale));
            if (radius <= 0) {
                radius = 0;
            }
            if (radius >= 360) {
                radius = 360;
            }
            shapeInfo.setRadius(String.valueOf(radius));
            ((ElementEditFragment2) fragment).setRadiusText(radius);
        }
    }

    /**
     * The font size grows by the change in spacing times scale and is clamped to 0..360 before it
     * goes to the item and the text editor.
     */
    private void resizeText(TextInfo textInfo, double oldDist, double newDist) {
        int size = (int) (textInfo.getFontSizePixels() + ((newDist - oldDist) * scale));
        if (size <= 0) {
            size = 0;
        }
        if (size >= 360) {
            size = 360;
        }
        textInfo.setFontSizeText(String.valueOf(size));
        ((WatchItemEditFragment) fragment).setSize(size);
    }

    /**
     * The height follows the width through getSrcScale to keep the image's proportions, and is
     * stored as a double string: width 80 at 0.75 stores "60.0". The editor receives it as an int.
     */
    private void resizeImage(ImageInfo2 imageInfo, double oldDist,
                             double newDist) {
        int width = (int) (imageInfo.getWidthValue() + ((newDist - oldDist) * scale));
        double height = width * imageInfo.getSrcScale();
        if (width <= 0) {
            width = 0;
        }
        if (height <= 0) {
            height = 0;
        }
        imageInfo.setWidthRaw(String.valueOf(width));
        imageInfo.setHeightRaw(String.valueOf(height));
        ((WatchFaceEditFragment2) fragment).setSize(width, (int) height);
    }

    /**
     * Keeps a dragged position within -512..512 design units.
     */
    private float clampX(float x) {
        x = (x <= -512) ? -512 : x;
        x = (x >= 512) ? 512 : x;
        return x;
    }

    private float clampY(float y) {
        y = (y <= -512) ? -512 : y;
        y = (y >= 512) ? 512 : y;
        return y;
    }

    /**
     * True if the string has any ASCII letter; the pattern is compiled on each call.
     */
    public static boolean containsLetter(String str) {
        return Pattern.compile("[a-zA-Z]").matcher(str).find();
    }

    /**
     * True if the string has any character in the CJK Unified Ideographs range U+4E00..U+9FA5.
     */
    public static boolean containsChinese(String str) {
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    /**
     * A font file in the face directory is tried first, then an asset under "fonts/". A
     * RuntimeException from either load is printed and the method returns whatever was loaded,
     * possibly null.
     */
    private Typeface loadTypeface(TextInfo textInfo) {
        Typeface tf = null;
        try {
            tf = loadFontFile(
                    WatchFaceFiles.faceDirectory(watchData.getName()),
                    textInfo.getFontName());
            if (tf == null) {
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/"
                        + textInfo.getFontName());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return tf;
    }

    private ObservableValue getAspectQuotient() {
        return aspectQuotient;
    }

    /**
     * Leaves the previous model before observing the new one, so only the current model triggers
     * redraws.
     */
    private void setZoomState(RectModel state) {
        if (zoomState != null)
            zoomState.deleteObserver(this);
        zoomState = state;
        zoomState.addObserver(this);
        invalidate();
    }

    /**
     * Each bounds updater stores a fresh Rect for the latest outline of its kind and returns it.
     */
    private Rect updateImageBounds(int left, int top, int right, int bottom) {
        if (imageBounds != null) {
            imageBounds = null;
        }
        imageBounds = new Rect(left, top, right, bottom);
        return imageBounds;
    }

    private Rect updateTextBounds(int left, int top, int right, int bottom) {
        if (textBounds != null) {
            textBounds = null;
        }
        textBounds = new Rect(left, top, right, bottom);
        return textBounds;
    }

    private Rect updateShapeBounds(int left, int top, int right, int bottom) {
        if (shapeBounds != null) {
            shapeBounds = null;
        }
        shapeBounds = new Rect(left, top, right, bottom);
        return shapeBounds;
    }

    private Rect updateConditionBounds(int left, int top, int right, int bottom) {
        if (conditionBounds != null) {
            conditionBounds = null;
        }
        conditionBounds = new Rect(left, top, right, bottom);
        return conditionBounds;
    }

    /**
     * An empty font name gives null; otherwise the name is prefixed with the face directory of
     * watchName, and a typeface is made only if that file exists.
     */
    public Typeface loadFontFile(String watchName, String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return null;
        }
        fontName = WatchFaceFiles.faceDirectory(watchName) + fontName;
        File fontFile = new File(fontName);
        if (fontFile.exists()) {
            return Typeface.createFromFile(fontName);
        }
        return null;
    }

    // Resolves a "$a=b?x:y$" condition or evaluates a plain arithmetic expression
    private String resolveText(String value) {
        // Null and empty text both come back as an empty string.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Text shorter than three characters or containing a space is returned without any
        // condition or arithmetic step.
        if (value.length() < 3 || value.contains(" ")) {
            return value;
        }
        String result = new String(value);
        Matcher matcher = CONDITION_PATTERN.matcher(result);
        // Only the first condition found is resolved, though replace swaps every copy of that
        // exact text: "$a=a?yes:no$" becomes "yes".
        if (matcher.find()) {
            if (matcher.group(3).matches("=")) {
                // Group 4 holds only word characters, so matches acts as plain string equality
                // here.
                if (matcher.group(2).matches(matcher.group(4))) {
                    result = result.replace(matcher.group(), matcher.group(5));
                } else {
                    result = result.replace(matcher.group(), matcher.group(6));
                }
            } else if (matcher.group(3).matches(">")) {
                // Both operands must parse as ints, or NumberFormatException is thrown.
                if (Integer.parseInt(matcher.group(2)) > Integer
                        .parseInt(matcher.group(4))) {
                    result = result.replace(matcher.group(), matcher.group(5));
                } else {
                    result = result.replace(matcher.group(), matcher.group(6));
                }
            } else if (matcher.group(3).matches("<")) {
                if (Integer.parseInt(matcher.group(2)) < Integer
                        .parseInt(matcher.group(4))) {
                    result = result.replace(matcher.group(), matcher.group(5));
                } else {
                    result = result.replace(matcher.group(), matcher.group(6));
                }
            }
        } else {
            // Text with no letters and no Chinese that contains an operator is evaluated as
            // arithmetic and cut to an int, so 3.5 becomes 3; if it also holds "$" or "#" it
            // becomes empty instead.
            if (isNumericText(value)) {
                if (value.contains("+") || value.contains("-")
                        || value.contains("*") || value.contains("/")) {
                    if (value.contains("$") || value.contains("#")) {
                        result = "";
                    } else {
                        result = "" + (int) ExpressionUtil.evaluate(value);
                    }
                }
            }
        }
        return result;
    }

    /**
     * True whenever the text has no ASCII letters and no CJK characters, so punctuation-only text
     * also counts.
     */
    public boolean isNumericText(String value) {
        return !containsLetter(value) && !containsChinese(value);
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();

    }

    public AnalogClock getAnalogClock() {
        return analogClock;
    }

    /**
     * Null is ignored, so the previous list stays in use.
     */
    public void setWatchData(ListStore watchData) {
        if (watchData != null) {
            this.watchData = watchData;
        }
    }

    public void setAnalogClock(AnalogClock analogClock) {
        this.analogClock = analogClock;
    }

    public DynamicLinearLayout getEditFiled() {
        return editFiled;
    }

    public void setEditFiled(DynamicLinearLayout editFiled) {
        this.editFiled = editFiled;
    }

    public EditorBaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(EditorBaseFragment fragment) {
        this.fragment = fragment;
    }

    public BaseInfo getSelectorItem() {
        return selectorItem;
    }

    /**
     * This only stores the item and does not redraw, so a caller must invalidate to show the new
     * outline.
     */
    public void setSelectorItem(BaseInfo selectorItem) {
        this.selectorItem = selectorItem;
    }

}
