/*
 * Renders a clock face from a list of data items. onDraw walks the items in order and hands each,
 * by its type text, to a drawer for images, text, shapes, digits or grid-cell images; most drawers
 * scale design coordinates by baseWidth / designWidth, apply alignment and the AppContext shift,
 * rotate the canvas and draw. updateTime refreshes the time and battery fields, and computeAngle
 * turns them into hand angles. Images load lazily into fields and two maps that recycle() empties.
 * Drawing needs an attach, which registers the time receiver, and startDraw set; startDrawing and
 * tick() post message 0 on the handler after interval ms.
 */
package cn.norratix.wearaday.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.DigitInfo;
import cn.norratix.wearaday.model.ImageCondInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.placeholder.LuaTemplate;
import cn.norratix.wearaday.placeholder.PlaceholderResolver;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按表盘数据绘制各元素（图片、文字、图形、数字、条件图片）的表盘视图。
 */
public class AnalogClock extends View {
    // 条件表达式：$左值 运算符 右值?真值:假值$
    private static final Pattern CONDITION_PATTERN = Pattern.compile(
            "(\\$(\\w+)(=|!=|>|<|<=|>=)(\\w+)\\?([^:\\r\\n]*):([^$\\r\\n]*)\\$)"
    );

    /**
     * Passed to WatchFaceFiles.setSelectedIndex at the start of every drawImage call; getFACE_TYPE
     * and setFACE_TYPE read and replace it.
     */
    private int faceType = 1; // 表盘类型
    /**
     * The time fields hold whole values copied from calendar by updateTime: hourOfDay 0 to 23,
     * minute and seconds 0 to 59, dayOfWeek 0 to 6 with Sunday as 0, month 1 to 12 and dayOfMonth
     * 1 to 31. As floats they divide without truncation in computeAngle, and String.valueOf prints
     * them with a fraction, such as 30.0.
     */
    private float hourOfDay;
    private float minute;
    private float seconds;
    private float dayOfWeek;//周
    private float month;
    private float dayOfMonth;
    /**
     * Raw level read from the sticky battery intent, 0 when the extra is absent; loadLevelDrawable
     * compares it against the inclusive ranges of the cached level entries.
     */
    private float batteryLevel;

    /**
     * Hand, date and colon images are loaded on first use and kept in these fields. Each loader
     * checks only for null, so one drawable serves every item of that kind, and new face data
     * keeps the old images until recycle() clears them.
     */
    private Drawable hourDrawable;
    private Drawable minuteDrawable;
    private Drawable secondDrawable;
    private Drawable lightDrawable;
    private Drawable pendingDrawable = null;
    private Drawable monthDrawable;
    private Drawable dayDrawable;
    private Drawable weekDrawable;
    private Drawable colonDrawable;
    private Drawable batteryDrawable;
    /**
     * Image for the current battery range; it is looked up again only when batteryLevel leaves
     * [levelMin, levelMax] or it is still null.
     */
    private Drawable levelDrawable;
    /**
     * onDraw draws nothing while this is null; setWatchData ignores null, so once set it stays
     * non-null until replaced.
     */
    ListStore watchData = null;// 表盘数据结构
    /**
     * Output size in pixels. Drawers scale design coordinates by baseWidth / designWidth, so with
     * 360 and 320 an item placed at x = 160 lands at 180 px. Several drawers also take the
     * vertical center from baseWidth, treating the face as square.
     */
    private int baseWidth = (int) getResources().getDimension(R.dimen.px360);//表盘显示宽度
    private int baseHeight = baseWidth;//表盘显示高度
    int designWidth = 320; // 设计宽度 同 资源尺寸基数（数据结构中的数据是基于该尺寸定义）
    int designHeight = 320;// 设计高度
    private View linkedView;
    /**
     * Also set by setIsStartDraw and startDrawing; onDraw returns early while it is false.
     */
    public boolean startDraw;

    /**
     * Indexed by digit value 0 to 9 and filled by loadDigitSet; a null slot 0 means the set has
     * not been loaded yet.
     */
    private Drawable[] digitDrawables = new Drawable[10];
    private Drawable[] subdigitDrawables = new Drawable[10];
    /**
     * Drawable caches kept across frames: layerList is keyed by an item's alignment value,
     * layerPickerList by the picture key resolved for the item. Items with the same key draw the
     * same cached drawable, including the alpha last set on it.
     */
    private HashMap layerList = new HashMap();
    private HashMap layerPickerList = new HashMap();
    /**
     * Last sticky battery broadcast; registering with a null receiver only returns the current
     * sticky intent and delivers nothing later.
     */
    Intent batteryIntent = null;

    /**
     * Delay in milliseconds between ticks. setWatchData replaces it with the smallest item
     * interval, capped at 1000.
     */
    long interval = 1000;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow. It keeps receiver registration to
     * one per attach, and tick() stops rescheduling itself once it is false.
     */
    private boolean attached;
    /**
     * Inclusive battery range matched by the current levelDrawable. Both start at 0, so any level
     * above 0 counts as out of range and forces the first lookup.
     */
    private int levelMin = 0;
    private int levelMax = 0;
    /**
     * Read by isVisibleState and drawDigit: while false, items with display 2 are hidden; while
     * true, items with display 1 are hidden.
     */
    private boolean night = false;

    /**
     * Tick messages use what = 0. The handler is also the scheduler passed with timeReceiver, so
     * those broadcasts arrive on the handler's thread.
     */
    private final Handler handler = new ClockHandler(this);

    /**
     * Set up in onAttachedToWindow as an anti-aliased 5 px outline with its color from a resource.
     */
    Paint strokePaint = new Paint();

    // 是否含有动态元素
    boolean animated = false;

    /**
     * Registered in onAttachedToWindow for time tick, time change and timezone change, and
     * unregistered on detach.
     */
    private final BroadcastReceiver timeReceiver = new TimeZoneReceiver(this);

    /**
     * Same object as PlaceholderResolver.calendar, not a copy. updateTime and the sector shape
     * both call setTimeInMillis on it, so anything else reading that calendar sees the time of the
     * last such call.
     */
    GregorianCalendar calendar = PlaceholderResolver.calendar;

    /**
     * Every constructor ends in the three-argument one; setWillNotDraw(false) keeps onDraw from
     * being skipped for a View without a background.
     */
    public AnalogClock(Context context) {
        this(context, null);
        this.setWillNotDraw(false);
    }

    public AnalogClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.setWillNotDraw(false);
    }

    public AnalogClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Takes the sticky battery intent once at construction; updateTime reads it again on every
        // call, and that is where batteryLevel is set.
        batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.setWillNotDraw(false);
    }

    /**
     * @param flag 指针类型
     * @param item 项目
     * @return 顺时针角度
     */
    private float computeAngle(int flag, ImageInfo2 item) {
        // Works out the sweep of the item's dial, then adds the flag's fraction of that sweep to
        // the start angle. from < to gives to - from; from > to wraps, so from 300 to 60 gives
        // (360 - 240) % 360 = 120; equal values give a full 360. Flag -1 and other unknown flags
        // keep rotate at 0, so the start angle is not applied either.
        float init = item.getFromRegion();//开始角度
        float angle = 360f;

        if (item.getFromRegion() < item.getToRegion()) {
            angle = item.getToRegion() - item.getFromRegion();
        } else if (item.getFromRegion() > item.getToRegion()) {
            angle = (360.f - (item.getFromRegion() - item.getToRegion())) % 360;
        }

        float rotate = 0f;
        switch (flag) {
            case 0: //时针
                // hourOfDay runs to 23, so the fraction can pass 1 and the % 360 below folds it
                // back. At 15:30 on a 0-to-0 dial: (15 + 0.5) / 12 * 360 = 465, and 465 % 360 =
                // 105.
                rotate = init + ((hourOfDay + minute / 60) / 12f) * angle;
                break;

            case 1: //分针
                rotate = init + ((minute + seconds / 60) / 60f) * angle;
                break;

            case 2: //秒针
                rotate = init + (seconds / 60) * angle;
                break;

            case 3://月
                // month runs 1 to 12, so January is already one twelfth along; on a full dial
                // December reaches 360, which the % 360 below turns into 0.
                rotate = init + (month / 12f) * angle;
                break;

            case 4://周
                // Sunday is 0, so Saturday reaches 6/7 of the sweep.
                rotate = init + (dayOfWeek / 7f) * angle;
                break;

            case 5://日
                rotate = init + (dayOfMonth / 31f) * angle;
                break;

            case 6: //电量
                // A level of 50 lands on half the sweep.
                rotate = init + (batteryLevel / 100f) * angle;
                break;

            // Expression items: with a definition, the LuaTemplate result replaces #LUA# in the
            // item's font-size text; without one, that text goes through resolvePlaceholders. The
            // final number is an absolute angle and is not added to the start angle.
            case 7://表达式
                String value = "";
                // ------ 先进行语法解析 ------
                if (item.getDefinition() != null && !TextUtils.isEmpty(item.getDefinition())) {
                    // 解析block，填入结果
                    String exp = LuaTemplate.render(getContext(), item.getDefinition());
                    if (exp != null) {
                        value = item.getFontSize().replace("#LUA#", exp);
                    }
                } else {
                    value = resolvePlaceholders(item.getFontSize()); // 有可能是数字直接是角度
                }
                // ------ 再进行字段解析 ------
                if (TextUtils.isEmpty(value) || value.contains("#") || value.contains("$")) {
                    // A leftover '#' or '$' means a placeholder stayed unresolved; returning here
                    // also skips the counter-clockwise flip, so such items draw at 0 degrees.
                    return 0f;
                }

                value = LuaTemplate.render(getContext(), value);
                float val = 0f;
                // Text that WatchFaceFiles.isNumeric rejects leaves the angle at 0.
                if (WatchFaceFiles.isNumeric(value)) {
                    val = Float.parseFloat(value);
                }

                rotate = val;
                Log.e("", " --DRAWABLE_TYPE_EXPRESSION---" + " rotate=" + rotate);
                break;
            default:
                break;
        }
        // Java % keeps the sign, so a negative rotate stays negative here.
        float snapRotate = (rotate % 360);
        // 这里处理相反方向 360 - *
        if (item != null && item.getClockwise() == 0) { // 逆时针
            // Counter-clockwise items mirror the angle: 90 becomes 270, and 0 becomes 360, which
            // draws the same as 0.
            snapRotate = 360 - snapRotate;
        }

        return snapRotate;

    }

    /**
     * Builds a new paint on every call in this order: style typeface, color, alpha, optional
     * custom font, then size scaled by zoom. A custom font replaces the bold or italic typeface
     * chosen first. Returns null for a null item.
     */
    private Paint createTextPaint(TextInfo textInfo, float zoom) {
        if (textInfo == null) return null;

        // 文字颜色
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 文字粗体 & 斜体

        if (textInfo.isBold() && textInfo.isItalic()) {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        } else if (textInfo.isBold()) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (textInfo.isItalic()) {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }

        // The font color must be a string Color.parseColor accepts, such as "#RRGGBB"; it throws
        // IllegalArgumentException for anything else.
        paint.setColor(Color.parseColor(textInfo.getFontColor()));

        // 透明度
        String contentAlpha = textInfo.getRawTextSize();
        // The raw text size holds opacity as a percent, mapped to 0 to 255 with integer math: 50
        // gives 50 * 255 / 100 = 127. Empty or non-digit text keeps full opacity.
        int contentAlphInt = 100;// 默认为100 不透明

        contentAlphInt = isNumeric(contentAlpha) ? Integer.valueOf(contentAlpha) : 100;
        paint.setAlpha(contentAlphInt * 255 / 100);

        // 字体族（设置字体）
        if (!TextUtils.isEmpty(textInfo.getFontName()) && !TextUtils.isEmpty(watchData.getName())) { // 自定义字体
            // loadTypeface may return null, and setTypeface(null) then clears the bold or italic
            // typeface set above.
            Typeface typeface = loadTypeface(textInfo);
            paint.setTypeface(typeface);
        }
        // Text size uses the same design-to-screen ratio as positions.
        paint.setTextSize(textInfo.getFontSizePixels() * zoom); // 字体大小 px
        return paint;
    }

    /**
     * Looks in the face's own directory first, then in the app assets under fonts/.
     * createFromAsset throws a RuntimeException for a missing asset; it is caught here and the
     * method returns null.
     */
    private Typeface loadTypeface(TextInfo textInfo) {
        Typeface typeface = null;
        try {
            String fontDir = WatchFaceFiles.faceDirectory(watchData.getName());
            typeface = loadFontFile(fontDir, textInfo.getFontName()); // 表盘自带字体
            if (typeface == null) { // 本地资源
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + textInfo.getFontName());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return typeface;
    }

    /**
     * 从网格排列的图片中裁剪出第 index 块
     *
     * @param canvas     画布
     * @param index      索引
     * @param fileName   图片文件名
     * @param gridWidth  横向格子数
     * @param gridHeight 纵向格子数
     */
    private Drawable cropDigitDrawable(Canvas canvas, int index, String fileName, int gridWidth, int gridHeight) {
        // Cuts one cell out of a sprite sheet laid out row by row; an index past the last cell is
        // clamped to the last one, and the sheet is loaded from disk on every call. A 300 x 200
        // sheet with a 3 x 2 grid has 100 x 100 cells; index 4 is column 4 % 3 = 1, row 4 / 3 = 1,
        // so the crop starts at (100, 100). Integer division drops leftover pixels at the right
        // and bottom edges.
        Drawable drawable = null;
        Bitmap bitmap = null;
        if (index >= gridWidth * gridHeight) {
            index = gridWidth * gridHeight - 1;
        }
        bitmap = WatchFaceFiles.loadBitmap(WatchFaceFiles.faceDirectory(watchData.getName()), fileName);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int blockWidth = w / gridWidth;
        int blockHeight = h / gridHeight;

        int curX = index % gridWidth;
        int curY = index / gridWidth;

        int x = curX * blockWidth;
        int y = curY * blockHeight;
        // 裁剪
        Bitmap curBitmap = Bitmap.createBitmap(bitmap, x, y, blockWidth, blockHeight);
        drawable = new BitmapDrawable(getContext().getResources(), curBitmap);
        return drawable;
    }

    /**
     * Returns the cached image while the level stays in its range. Otherwise scans the level
     * entries from the last one down, so a later entry wins where ranges overlap, and records the
     * hit's range. With [0, 20] and [21, 100] at level 50, index 1 matches and is reused until the
     * level drops below 21. If nothing matches, the old drawable and range stay and the scan
     * repeats on the next call.
     */
    private Drawable loadLevelDrawable(String fileDir, int width, int height) {
        //在对应的等级范围内且已加载
        if (!isLevelOutOfRange() && levelDrawable != null) {
            return levelDrawable;
        }

        //从高等级开始查找
        int len = watchData.getCache().size();
        ImageInfo2 curitem;
        for (int i = len - 1; i >= 0; i--) {
            curitem = (ImageInfo2) watchData.getCache().get(i);
            // Both ends of the range are inclusive.
            if ((curitem.getFromRegion() <= batteryLevel) && (batteryLevel <= curitem.getToRegion())) {
                levelMin = curitem.getFromRegion();
                levelMax = curitem.getToRegion();
                // 真正命中
                levelDrawable = WatchFaceFiles.loadDrawable(fileDir, curitem.getHash(), width, height, curitem.isZoom());
                break;
            }
        }
        return levelDrawable;
    }

    /**
     * Places a drawable around a pivot, rotates the canvas about a point and draws inside
     * save/restore, so the rotation does not leak into later items. Index 2 items are laid out
     * from their top-left corner and rotate about the image center; other items use the align
     * value to place the image relative to the pivot.
     */
    private void drawLayerAligned(Canvas canvas, int centerX, int centerY, int w, int h, boolean rotate, Drawable drawable, float angle, final int align, ImageInfo2 item) {
        if (drawable == null) return;
        canvas.save();

        Paint paint = new Paint();
        paint.setColor(Color.RED);

        // The shift is the item's angle value times the AppContext shift, scaled by 0.625 for
        // centered items. It is added to the pivot here and again below, so the image sits two
        // shifts away: angle 2 and shiftX 4 on a centered item give offsetx = 5 and a left edge at
        // centerX + 10.
        float offsetx = 0, offsety = 0;
        if (item.getIndex() == 2) { //居中偏移
            offsetx = ((item.getAngle() * AppContext.getInstance().getShiftX()) * 0.625f);
            offsety = ((item.getAngle() * AppContext.getInstance().getShiftY()) * 0.625f);
        } else { //左上角对齐
            offsetx = (item.getAngle() * AppContext.getInstance().getShiftX());
            offsety = (item.getAngle() * AppContext.getInstance().getShiftY());
        }
        int dx = (int) (centerX + offsetx);
        int dy = (int) (centerY - offsety);

        if (item != null && 2 == item.getIndex()) { // 居中对齐
            int tempL, tempT, tempR, tempB;
            tempL = (int) (dx + offsetx);
            tempT = (int) (dy - offsety);
            tempR = w / 2 + tempL;
            tempB = h / 2 + tempT;
            // A decimal font-size text replaces the computed angle with a fixed number of degrees;
            // tempR and tempB hold the image center, not its right and bottom edges.
            if (!isDecimal(item.getFontSize())) {
                canvas.rotate(angle, tempR, tempB);
            } else {
                canvas.rotate(Float.valueOf(item.getFontSize()), tempR, tempB);
            }
            setItemBounds(item, tempL, tempT, w, h, canvas);
            drawable.setBounds(tempL, tempT, w + tempL, h + tempT);
        } else {
            if (item != null) {
                dx = (int) (dx + offsetx);
                dy = (int) (dy - offsety);
            }
            canvas.rotate(angle, dx, dy); // 各种指针固定旋转点 x,y 旋转

            // Align 1 and 7 put the image above the pivot with its bottom edge centered on it, as
            // for a hand turning on its base; 3, 4 and any other value center it on the pivot.
            // Aligns 2, 5, 6 and 8 only record the item bounds, so the drawable keeps the bounds
            // from its last setBounds call.
            switch (align) {
                case 1:
                    setItemBounds(item, dx - w / 2, dy - h, w, h, canvas);
                    drawable.setBounds(dx - w / 2, dy - h, w / 2 + dx, dy);
                    break;
                case 2:
                    setItemBounds(item, dx, dy, w, h, canvas);
                    break;
                case 3:
                    setItemBounds(item, dx - w / 2, dy - h / 2, w, h, canvas);
                    drawable.setBounds(dx - w / 2, dy - h / 2, w / 2 + dx, h / 2 + dy);
                    break;
                case 4:
                    setItemBounds(item, dx - w / 2, dy - h / 2, w, h, canvas);
                    drawable.setBounds(dx - w / 2, dy - h / 2, w / 2 + dx, h / 2 + dy);
                    break;
                case 5:
                    setItemBounds(item, dx, dy, w, h, canvas);
                    break;
                case 6:
                    setItemBounds(item, dx, dy, w, h, canvas);
                    break;
                case 7:
                    setItemBounds(item, dx - w / 2, dy - h, w, h, canvas);
                    drawable.setBounds(dx - w / 2, dy - h, w / 2 + dx, dy);
                    break;
                case 8:
                    setItemBounds(item, dx, dy, w, h, canvas);
                    break;
                default:
                    setItemBounds(item, dx - w / 2, dy - h / 2, w, h, canvas);
                    drawable.setBounds(dx - w / 2, dy - h / 2, w / 2 + dx, h / 2 + dy);
                    break;
            }

        }

        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Align 0 falls to the default branch, which centers the drawable on the pivot.
     */
    private void drawLayer(Canvas canvas, int centerX, int centerY, int w, int h, boolean rotate, Drawable drawable, float angle, ImageInfo2 item) {
        drawLayerAligned(canvas, centerX, centerY, w, h, rotate, drawable, angle, 0, item);
    }

    /**
     * Draws one shape item: scale to screen, find its position, rotate the canvas by the item's
     * text-size value, then draw with a paint built from color, alpha, stroke and fill settings.
     * Centered items (index 2) are placed from the face center and rotate about the shape's
     * middle; other items use their scaled x, y as both position and pivot.
     */
    private void drawShape(Canvas canvas, ShapeInfo shapeInfo) {
        if (shapeInfo != null && !isVisibleState(shapeInfo)) return;
        float rotate = shapeInfo.getTextSize();
        float fzoom = baseWidth * 1.0f / this.designWidth;
        float shapeXY[] = {shapeInfo.getSizeValue() * fzoom, shapeInfo.getAngleValue() * fzoom};
        float offset[] = new float[2];
        canvas.save();

        if (shapeInfo != null && 2 == shapeInfo.getIndex()) { // 居中对齐
            float shapeW = (shapeInfo.getWidthPixels() * fzoom);
            float shapeH = (shapeInfo.getHeightPixels() * fzoom);
            // Both center coordinates come from baseWidth, so the shape is centered on a square
            // face.
            int centerX = baseWidth / 2;
            int centerY = baseWidth / 2;

            // computeShapePosition repeats this calculation from the item itself, so its result
            // overwrites these values.
            if (shapeInfo.getShapeType() == 0) { //图形中心坐标
                shapeXY[0] = centerX + shapeInfo.getSizeValue() * fzoom;
                shapeXY[1] = centerY + shapeInfo.getAngleValue() * fzoom;
            } else { // 左上角 坐标
                shapeXY[0] = centerX - (shapeW / 2) + shapeInfo.getSizeValue() * fzoom;
                shapeXY[1] = centerY - (shapeH / 2) + shapeInfo.getAngleValue() * fzoom;
            }

            // 布局设置
            offset = computeShapePosition(shapeInfo, shapeXY[0], shapeXY[1], shapeW, shapeH, fzoom, centerX, centerY);
            shapeXY[0] = offset[0];
            shapeXY[1] = offset[1];
            canvas.rotate(rotate, shapeW / 2 + shapeXY[0], shapeH / 2 + shapeXY[1]);
        } else {
            canvas.rotate(rotate, shapeXY[0], shapeXY[1]);
        }

        float w = 0;
        float h = 0;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(shapeInfo.getColor())); // #ccff00

        // 透明度
        String contentAlpha = resolveTemplate(shapeInfo.getRawTextSize());

        // The alpha text went through resolveTemplate: empty became 100, text with #WCCI# became
        // 0, and a $...$ condition became one of its branches. Anything still non-numeric leaves
        // the paint fully opaque.
        if (isNumeric(contentAlpha)) {
            paint.setAlpha(Integer.parseInt(contentAlpha) * 255 / 100);
        }

        // The stroke width is not scaled by fzoom, unlike sizes and positions.
        paint.setStrokeWidth(shapeInfo.getStrokeSize()); // 画笔宽度
        // Option 1 draws outlines only; any other value fills.
        paint.setStyle(shapeInfo.getShapeOpt() == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setAntiAlias(true);

        float dx = 0;
        float dy = 0;

        // Same shift rule as drawLayerAligned, but applied only once here.
        float offsetx = 0, offsety = 0;
        if (shapeInfo.getIndex() == 2) { //居中偏移
            offsetx = ((shapeInfo.getAngle() * AppContext.getInstance().getShiftX()) * 0.625f);
            offsety = ((shapeInfo.getAngle() * AppContext.getInstance().getShiftY()) * 0.625f);

        } else {
            offsetx = (shapeInfo.getAngle() * AppContext.getInstance().getShiftX());
            offsety = (shapeInfo.getAngle() * AppContext.getInstance().getShiftY());
        }
        dx = shapeXY[0] + offsetx;
        dy = shapeXY[1] - offsety;

        // A circle's position is its center; dx and dy then move to its top-left so the recorded
        // bounds cover the circle's box. Type 2 draws nothing and records zero width.
        switch (shapeInfo.getShapeType()) {
            case 0:// 圆(有半径)
                h = shapeInfo.getRadiusPixels() * fzoom * 2;
                canvas.drawCircle(dx, dy, shapeInfo.getRadiusPixels() * fzoom, paint);
                dx -= shapeInfo.getRadiusPixels() * fzoom;
                dy -= shapeInfo.getRadiusPixels() * fzoom;
                w = h;
                break;

            case 1:// 方
                w = shapeInfo.getWidthPixels() * fzoom;
                h = fzoom * shapeInfo.getHeightPixels();
                canvas.drawRect(dx, dy, dx + w, dy + h, paint);
                break;

            case 2: // 点
                w = 0;
                break;
            case 3: // 矩形
                w = shapeInfo.getWidthPixels() * fzoom;
                h = shapeInfo.getHeightPixels() * fzoom;
                canvas.drawRect(dx, dy, dx + (shapeInfo.getWidthPixels() * fzoom), dy + (shapeInfo.getHeightPixels() * fzoom), paint);
                break;

            case 4: // 三角
                float r = (shapeInfo.getRadiusPixels() * fzoom);
                h = 2 * r;
                Path pathTriangular = new Path();
                pathTriangular.reset();
                // The vertices lie on a circle of radius r around (dx, dy): two at -r/2 spread by
                // ±√3·r/2 and one at +r, an equilateral triangle pointing down. With r = 10 they
                // are (-8.66, -5), (8.66, -5) and (0, 10) from the center. The recorded bounds
                // start at the center, not the corner.
                pathTriangular.moveTo(dx - (float) (Math.sqrt(3.0) * r / 2.0), dy - r / 2);
                pathTriangular.lineTo((float) (Math.sqrt(3.0) * r / 2.0) + dx, dy - r / 2);
                pathTriangular.lineTo(dx, r + dy);
                pathTriangular.close();
                canvas.drawPath(pathTriangular, paint);
                w = h;
                break;

            case 5: // 扇形
                // The drawArc overload taking four floats needs API 21; on older versions nothing
                // is drawn and the recorded size stays zero.
                if (Build.VERSION.SDK_INT >= 21) {
                    w = shapeInfo.getWidthPixels() * fzoom;
                    h = shapeInfo.getHeightPixels() * fzoom;
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    float rate = shapeInfo.getMaxDegrees() / 60f;
                    // The sweep grows through each minute by maxDegrees / 60 per second, plus the
                    // millisecond fraction. With maxDegrees 360 at 15.5 s it is 15.5 * 6 = 93
                    // degrees.
                    float useAngle = (float) ((System.currentTimeMillis() % 1000.0 / 1000.0 + calendar.get(Calendar.SECOND)) * rate);
                    // startAngle 从x 轴正方向开始扫描角度 useCenter 是否通过圆心连线
                    canvas.drawArc(dx, dy, dx + (shapeInfo.getWidthPixels() * fzoom), dy + (shapeInfo.getHeightPixels() * fzoom), shapeInfo.getStartDegrees(), useAngle, shapeInfo.isUseCenter(), paint);
                }
                break;
            default:
                break;
        }

        // Bounds are stored in unrotated canvas coordinates; the canvas rotation does not change
        // them.
        setItemBounds(shapeInfo, (int) dx, (int) dy, (int) w, (int) h, canvas);
        canvas.restore();
    }

    /**
     * Draws one text item when its text is non-empty and it is visible in the current day or night
     * state. Centered items (index 2) draw the stored text without placeholder resolution around
     * the face center; other items resolve placeholders and date format, then anchor at their
     * scaled x, y. The canvas rotates about that anchor before the shift is added.
     */
    private void drawText(Canvas canvas, TextInfo textInfo) {
        if (textInfo != null
                && !TextUtils.isEmpty(textInfo.getText())
                && isVisibleState(textInfo)) {// 内容不为空
            canvas.save();
            String text = "";
            float fzoom = baseWidth * 1.0f / this.designWidth;
            Paint paint = createTextPaint(textInfo, fzoom);
            float dx = 0f;
            float dy = 0f;
            float w = 0f;
            float h = 0f;
            if (textInfo.getIndex() == 2) { //居中布局
                text = textInfo.getText();
                Paint.FontMetrics fm = paint.getFontMetrics();
                w = paint.measureText(text);
                h = (float) Math.ceil(fm.descent - fm.ascent);
                int ww = baseWidth;
                int hh = baseWidth;
                dx = ww / 2 - w / 2 + textInfo.getSizeValue() * fzoom;
                dy = hh / 2 + h / 2 + textInfo.getAngleValue() * fzoom;
                float offset[] = adjustFloatPosition(textInfo, new float[]{dx, dy}, w, h);
                dx = offset[0];
                dy = offset[1];
            } else { //左上角布局
                // 文本内容
                text = PlaceholderResolver.resolveWithFormat(getContext(), textInfo.getText(), textInfo.getDateFormat());
                // Text containing a space skips resolveText.
                if (!TextUtils.isEmpty(text) && !text.contains(" ")) {
                    text = textInfo.resolveText(text);
                }
                dx = textInfo.getSizeValue() * fzoom;
                dy = textInfo.getAngleValue() * fzoom;
                Paint.FontMetrics fm = paint.getFontMetrics();
                w = paint.measureText(text);
                h = (float) Math.ceil(fm.descent - fm.ascent);
                // Size picks the horizontal anchor: 1 centers on x, 2 ends at x, 0 starts at x. A
                // 60 px line at x = 100 starts at 70 with 1 and at 40 with 2.
                if (textInfo.getSize() == 1) {
                    dx -= w / 2;
                } else if (textInfo.getSize() == 2) {
                    dx -= w;
                } else if (textInfo.getSize() == 0) {

                }
            }

            // 以 dx,dy 为旋转中点旋转
            canvas.rotate(textInfo.getTransformDegrees(), dx, dy);
            //文本偏移
            float offsetx = 0, offsety = 0;
            if (textInfo.getIndex() == 2) { //居中偏移
                offsetx = ((textInfo.getAngle() * AppContext.getInstance().getShiftX()) * 0.625f);
                offsety = ((textInfo.getAngle() * AppContext.getInstance().getShiftY()) * 0.625f);

            } else {
                offsetx = (textInfo.getAngle() * AppContext.getInstance().getShiftX());
                offsety = (textInfo.getAngle() * AppContext.getInstance().getShiftY());
            }
            // The shift is added after the rotation pivot was fixed, so shifting does not move the
            // pivot.
            float textX = dx + offsetx;
            float textY = dy - offsety;

            // The recorded box starts h * fzoom above the baseline and is 1.5 times that tall; h
            // was already measured with the scaled paint, so fzoom applies twice here.
            setItemBounds(textInfo, (int) textX, (int) (textY - h * fzoom), (int) w, (int) (h * fzoom * 3 / 2), canvas);
            canvas.drawText(text, textX, textY, paint);
            canvas.restore();
        }
    }

    private void drawDigit(Canvas canvas, DigitInfo digitInfo) {
        // Same day and night rule as isVisibleState.
        if (digitInfo != null && (digitInfo.getDisplay() == 1 && night || digitInfo.getDisplay() == 2 && !night)) return;
        // Digits scale x and y separately, unlike the other drawers, which use the width ratio for
        // both.
        float fzoomX = baseWidth * 1.f / designWidth;
        float fzoomY = baseHeight * 1.f / designHeight;
        int w = (int) (digitInfo.getWidthValue() * fzoomX);
        int h = (int) (digitInfo.getHeightValue() * fzoomY);
        // Each set is loaded once, at the size of the first digit item drawn.
        digitDrawables = loadDigitSet("digit", w, h, digitDrawables);
        subdigitDrawables = loadDigitSet("subdigit", w, h, subdigitDrawables);
        // Without subdigit files, the minute set becomes the very same array as the hour set.
        if (subdigitDrawables[0] == null){ // 使用大字体
            subdigitDrawables = digitDrawables;
        }
        canvas.save();
        String fileDir = WatchFaceFiles.faceDirectory(watchData.getName());
        if (!TextUtils.isEmpty(fileDir)) {
            int dx = (int) (fzoomX * digitInfo.getSizeValue());
            int dy = (int) (fzoomY * digitInfo.getAngleValue());

            // The font-size text selects hour, colon or minute; any other value draws nothing.
            if ("hour".equals(digitInfo.getFontSize())) {
                int hour = ((int) hourOfDay) % 24;
                int digitNumberIndex = hour / 10;
                int digitUnitsIndex = hour % 10;

                // A zero tens digit is skipped unless lead zero is set, and the units digit moves
                // right only when a tens digit was drawn. At 9 o'clock: without lead zero one 9 at
                // dx; with it, 0 at dx and 9 at dx + w.
                if (digitNumberIndex != 0 || digitInfo.isLeadZero()) {
                    if (digitDrawables[digitNumberIndex] != null) {
                        digitDrawables[digitNumberIndex].setBounds(dx, dy, dx + w, dy + h);
                        digitDrawables[digitNumberIndex].draw(canvas);
                        dx += w;
                    }
                }

                if (digitDrawables[digitUnitsIndex] != null) {
                    digitDrawables[digitUnitsIndex].setBounds(dx, dy, dx + w, dy + h);
                    digitDrawables[digitUnitsIndex].draw(canvas);
                }

            } else if ("colon".equals(digitInfo.getFontSize())) {
                // The colon image is cached once, so every colon item shows the first one's file.
                if (colonDrawable == null) {
                    colonDrawable = WatchFaceFiles.loadDrawable(fileDir, digitInfo.getHash(), w, h, digitInfo.isZoom());
                }

                if (colonDrawable != null) {
                    colonDrawable.setBounds(dx, dy, dx + w, dy + h);
                    colonDrawable.draw(canvas);
                }
            } else if ("minute".equals(digitInfo.getFontSize())) {
                // Minutes use the subdigit set; minute 5 gives tens 0 and units 5.
                int minuteNumberIndex = ((int) minute) / 10;
                int minuteUnitsIndex = ((int) minute) % 10;

                if (minuteNumberIndex != 0 || digitInfo.isLeadZero()) {
                    if (subdigitDrawables[minuteNumberIndex] != null) {
                        subdigitDrawables[minuteNumberIndex].setBounds(dx, dy, dx + w, dy + h);
                        subdigitDrawables[minuteNumberIndex].draw(canvas);
                        dx += w;
                    }
                }

                if (subdigitDrawables[minuteUnitsIndex] != null) {
                    subdigitDrawables[minuteUnitsIndex].setBounds(dx, dy, dx + w, dy + h);
                    subdigitDrawables[minuteUnitsIndex].draw(canvas);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Draws one cell of a grid sprite chosen at draw time. The cell number comes from the
     * condition value, lowercased and rendered by LuaTemplate, and is 1-based; the grid text is
     * columns x rows, such as "5x2". With value "3" and grid "5x2", index 2 is column 2 of row 0.
     */
    private void drawImageCond(Canvas canvas, ImageCondInfo itemInfo) {
        if (itemInfo != null && !isVisibleState(itemInfo)) return;
        if (itemInfo == null) return;

        canvas.save();
        int centerX = baseWidth / 2;
        int centerY = baseWidth / 2;

        float fzoom = baseWidth * 1f / designWidth;
        int imgW = (int) (itemInfo.getWidthValue() * fzoom);
        int imgH = (int) (itemInfo.getHeightValue() * fzoom);

        // The position always starts centered on the face; only index 2 then applies the alignment
        // shift.
        int dx = (int) (centerX - imgW / 2 + itemInfo.getSizeValue() * fzoom);
        int dy = (int) (centerY - imgH / 2 + itemInfo.getAngleValue() * fzoom);

        if (itemInfo.getIndex() == 2) {
            int[] offset = adjustIntPosition(itemInfo, new int[]{dx, dy}, imgW, imgH);
            dx = offset[0];
            dy = offset[1];
        }
        String numberindex = itemInfo.getCondValue();
        if (!TextUtils.isEmpty(numberindex)) {
            numberindex = numberindex.toLowerCase();
            numberindex = LuaTemplate.render(getContext(), numberindex);
        } else {
            numberindex = "";
        }
        String grid = itemInfo.getCondGrid(), gridx = "", gridy = "";

        // An empty grid leaves gridx and gridy empty, so parseInt fails in the try below and the
        // item is skipped.
        if (!TextUtils.isEmpty(grid)) {
            grid = grid.toLowerCase();
            String[] ss = grid.split("x");
            gridx = ss[0];
            gridy = ss[1];
        }
        Drawable drawable = null;
        try{
            drawable = cropDigitDrawable(canvas, Integer.parseInt(numberindex) - 1, itemInfo.getHash(), Integer.parseInt(gridx), Integer.parseInt(gridy));
            // 透明度
            String contentAlpha = itemInfo.getRawTextSize();
            if (drawable != null) {
                // The opacity percent maps to 0 to 255 as in createTextPaint.
                if (isNumeric(contentAlpha)) drawable.setAlpha(Integer.valueOf(contentAlpha) * 255 / 100);
                canvas.save();
                //偏移
                float offsetx = 0, offsety = 0;
                if (itemInfo.getIndex() == 2) { //居中偏移
                    offsetx = ((itemInfo.getAngle() * AppContext.getInstance().getShiftX()) * 0.625f);
                    offsety = ((itemInfo.getAngle() * AppContext.getInstance().getShiftY()) * 0.625f);
                } else {
                    offsetx = (itemInfo.getAngle() * AppContext.getInstance().getShiftX());
                    offsety = (itemInfo.getAngle() * AppContext.getInstance().getShiftY());
                }
                dx = (int)(dx + offsetx);
                dy = (int)(dy - offsety);
                //旋转
                canvas.rotate(itemInfo.getTextSize(), imgW / 2 + dx, imgH / 2 + dy);
                drawable.setBounds(dx, dy, dx + imgW, dy + imgH);
                drawable.draw(canvas);
                canvas.restore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        canvas.restore();
    }

    /**
     * Routes an image item by its font-size text: second and date hands to drawDateImage, layer
     * and battery-level images to drawLevelImage, minute, hour and light images to a pivot at the
     * face center, and every other value to drawPlainImage. The value "dark" draws nothing.
     */
    private void drawImage(Canvas canvas, ImageInfo2 itemInfo) {
        if (itemInfo != null && !isVisibleState(itemInfo)) {
            return;
        }

        canvas.save();
        int centerX = baseWidth / 2;
        int centerY = baseWidth / 2;

        float fzoom = baseWidth * 1f / designWidth; // 缩放系数

        int w = (int) (itemInfo.getWidthValue() * fzoom); // 按照屏幕等比例缩放
        int h = (int) (itemInfo.getHeightValue() * fzoom);

        String fileDir = WatchFaceFiles.faceDirectory(watchData.getName());
        if (TextUtils.isEmpty(fileDir)) return;

        WatchFaceFiles.setSelectedIndex(getFACE_TYPE());

        int dx = 0;
        int dy = 0;
        // Only index 2 items get a position here; for the others dx and dy stay 0 and each
        // sub-drawer works out its own.
        if (itemInfo.getIndex() == 2) { // 居中布局，按对齐方式偏移
            dx = (int) (centerX - w / 2 + itemInfo.getSizeValue() * fzoom);
            dy = (int) (centerY - h / 2 + itemInfo.getAngleValue() * fzoom);
            int[] offset = adjustIntPosition(itemInfo, new int[]{dx, dy}, w, h);
            dx = offset[0];
            dy = offset[1];
        }

        // 先使用额外的图片 ，缓存加载
        if (!TextUtils.isEmpty(fileDir)) {
            if ("#DWFS#".equals(itemInfo.getFontSize())
                    || "second".equals(itemInfo.getFontSize())
                    || "week".equals(itemInfo.getFontSize())
                    || "month".equals(itemInfo.getFontSize())
                    || "day".equals(itemInfo.getFontSize())
                    || TextUtils.equals("battery", itemInfo.getFontSize())
                    ) {
                drawDateImage(canvas, itemInfo, dx, dy, w, h, fzoom, fileDir);
            } else if (TextUtils.equals("layer", itemInfo.getFontSize())
                    || TextUtils.equals("level", itemInfo.getFontSize())
                    || "0".equals(itemInfo.getFontSize())
                    ) {
                drawLevelImage(canvas, itemInfo, dx, dy, w, h, centerX, centerY, fzoom, fileDir);
            } else if ("#DWFM#".equals(itemInfo.getFontSize())
                    || "minute".equals(itemInfo.getFontSize())
                    || "#DWFMS#".equals(itemInfo.getFontSize())) {
                if (minuteDrawable == null) {
                    // Minute, hour and light images load at the full face size, then draw into
                    // bounds from the item's scaled w and h.
                    minuteDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), baseWidth, baseHeight, itemInfo.isZoom());
                }
                drawLayerAligned(canvas, centerX, centerY, w, h, true, minuteDrawable, computeAngle(1, itemInfo), itemInfo.getSize(), itemInfo);
            } else if ("#DWFK#".equals(itemInfo.getFontSize())
                    || "hour".equals(itemInfo.getFontSize())
                    || "#DWFKS#".equals(itemInfo.getFontSize())
                    || "#DhoT#".equals(itemInfo.getFontSize())) {
                if (hourDrawable == null) {
                    hourDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), baseWidth, baseHeight, itemInfo.isZoom());
                }
                drawLayerAligned(canvas, centerX, centerY, w, h, true, hourDrawable, computeAngle(0, itemInfo), itemInfo.getSize(), itemInfo);
            } else if ("light".equals(itemInfo.getFontSize())) {
                if (lightDrawable == null) {
                    lightDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), baseWidth, baseHeight, itemInfo.isZoom());
                }
                // Flag -1 gives no rotation, so the light image sits centered on the face
                // unrotated, or at 360 degrees when counter-clockwise.
                drawLayer(canvas, centerX, centerY, w, h, true, lightDrawable, computeAngle(-1, itemInfo), itemInfo);
            } else if ("dark".equals(itemInfo.getFontSize())) { // 暗部

            } else {
                drawPlainImage(canvas, itemInfo, dx, dy, w, h, fzoom, fileDir);
            }
        }
        canvas.restore();
    }

    /**
     * 日期图片
     *
     * @param canvas
     * @param itemInfo
     * @param dx
     * @param dy
     * @param w
     * @param h
     * @param fzoom   缩放系数
     * @param fileDir 文件目录文件夹
     */
    private void drawDateImage(Canvas canvas, ImageInfo2 itemInfo, int dx, int dy, int w, int h, float fzoom, String fileDir) {
        // Ignores the incoming dx and dy and recomputes the pivot from the item. Non-facer items
        // pivot on their own center: width 40 at x = 100 with fzoom 1.125 gives (20 + 100) * 1.125
        // = 135. Facer items use x, y directly.
        int x, y;
        x = 0;
        y = 0;
        if (!itemInfo.isFacer()) {
            x = itemInfo.getWidthValue() / 2;
            y = itemInfo.getHeightValue() / 2;
        }
        dx = (int) ((x + itemInfo.getSizeValue()) * fzoom);
        dy = (int) ((y + itemInfo.getAngleValue()) * fzoom);
        // 秒关注实时跑表
        if ("#DWFS#".equals(itemInfo.getFontSize()) || "second".equals(itemInfo.getFontSize())) {

            // Unlike the minute and hour images, the second, week, month, day and battery images
            // load at the item's scaled size.
            if (secondDrawable == null) {
                secondDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), w, h, itemInfo.isZoom());
            }
            drawLayerAligned(canvas, dx, dy, w, h, true, secondDrawable, computeAngle(2, itemInfo), itemInfo.getSize(), itemInfo);

        } else if ("week".equals(itemInfo.getFontSize())) {// 指针
            if (weekDrawable == null) {
                weekDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), w, h, itemInfo.isZoom());
            }
            drawLayer(canvas, dx, dy, w, h, true, weekDrawable, computeAngle(4, itemInfo), itemInfo);
        } else if ("month".equals(itemInfo.getFontSize())) {// 指针
            if (monthDrawable == null) {
                monthDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), w, h, itemInfo.isZoom());
            }
            drawLayer(canvas, dx, dy, w, h, true, monthDrawable, computeAngle(3, itemInfo), itemInfo);
        } else if ("day".equals(itemInfo.getFontSize())) {
            if (dayDrawable == null) {
                dayDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), w, h, itemInfo.isZoom());
            }
            drawLayer(canvas, dx, dy, w, h, true, dayDrawable, computeAngle(5, itemInfo), itemInfo);
        } else if (TextUtils.equals("battery", itemInfo.getFontSize())) {
            if (batteryDrawable == null) {
                batteryDrawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), w, h, itemInfo.isZoom());
            }
            drawLayer(canvas, dx, dy, w, h, true, batteryDrawable, computeAngle(6, itemInfo), itemInfo);
        }

    }

    /**
     * 绘制图层图片或电量等级图片
     *
     * @param canvas
     * @param itemInfo
     * @param dx       x坐标
     * @param dy       y坐标
     * @param w        宽
     * @param h        高
     * @param centerX  中心 x
     * @param centerY  中心 y
     * @param fzoom    倍率
     * @param fileDir  文件目录
     */
    private void drawLevelImage(Canvas canvas, ImageInfo2 itemInfo, int dx, int dy, int w, int h, int centerX, int centerY, float fzoom, String fileDir) {
        // Non-centered items take their pivot from computeImageBounds. For layer items the image
        // source is, in order: the next picture of the item's picture list, a key rendered from
        // the image picker, or the item's own file cached under its alignment value. Picker
        // results are cached by key, so each file loads once.
        if (itemInfo.getIndex() != 2) {
            int[] offset = computeImageBounds(itemInfo, w, h, centerX, centerY, fzoom);
            dx = offset[0];
            dy = offset[1];
        }
        // 动态图片 正常添加
        if (TextUtils.equals("layer", itemInfo.getFontSize()) || "0".equals(itemInfo.getFontSize())) {// 动态通过配置从缓存中产生
            Drawable drawable = null;
            if (itemInfo.getPicList() != null && itemInfo.getPicList().size() > 0) {
                String key = itemInfo.nextPic();
                if (!TextUtils.isEmpty(key)) {
                    drawable = (Drawable) layerPickerList.get(key);
                    if (drawable == null) {
                        drawable = WatchFaceFiles.loadDrawable(fileDir, key, baseWidth, baseHeight, itemInfo.isZoom());
                        if (drawable != null) {
                            layerPickerList.put(key, drawable);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(itemInfo.getImgPicker())) {
                String key = LuaTemplate.render(getContext(), itemInfo.getImgPicker());
                if (!TextUtils.isEmpty(key)) {
                    drawable = (Drawable) layerPickerList.get(key);
                    if (drawable == null) {
                        drawable = WatchFaceFiles.loadDrawable(fileDir, key, baseWidth, baseHeight, itemInfo.isZoom());
                        if (drawable != null) {
                            layerPickerList.put(key, drawable);
                        }
                    }
                }
            } else {
                drawable = (Drawable) layerList.get(itemInfo.getAlignment());
                if (drawable == null) {
                    drawable = WatchFaceFiles.loadDrawable(fileDir, itemInfo.getHash(), baseWidth, baseHeight, itemInfo.isZoom());
                    if (drawable != null) {
                        layerList.put(itemInfo.getAlignment(), drawable);
                    }
                }
            }
            // 透明度
            String contentAlpha = resolveTemplate(itemInfo.getRawTextSize());

            // setAlpha acts on the cached drawable, so the alpha carries into later frames for
            // every item using that cache entry.
            if (drawable != null && isNumeric(contentAlpha)) {
                drawable.setAlpha(Integer.valueOf(contentAlpha) * 255 / 100);
            }

            drawLayer(canvas, dx, dy, w, h, true, drawable, computeAngle(-1, itemInfo), itemInfo);
        } else if (TextUtils.equals("level", itemInfo.getFontSize())) {
            // Level images need entries in the watch data cache; with none, the item draws
            // nothing.
            if (watchData.getCache().size() > 0) {
                levelDrawable = loadLevelDrawable(fileDir, w, h);
                drawLayer(canvas, dx, dy, w, h, true, levelDrawable, computeAngle(-1, itemInfo), itemInfo);
            }
        }
    }

    /**
     * Records the item's last drawn box from left, top, width and height; the item's Rect is
     * created once and then updated in place.
     */
    private void setItemBounds(BaseInfo itemInfo, int x, int y, int w, int h, Canvas canvas) {
        if (itemInfo == null) return;

        if (itemInfo.getBounds() == null) {
            itemInfo.setBounds(new Rect(x, y, x + w, y + h));
        } else {
            itemInfo.getBounds().set(x, y, x + w, y + h);
        }
    }

    /**
     * 判断状态是否需要显示
     *
     * @param itemInfo
     * @return
     */
    private boolean isVisibleState(BaseInfo itemInfo) {
        // 白天状态 && 夜晚 ： 不显示
        if ((itemInfo.getDisplay() == 1 && night)
                || (itemInfo.getDisplay() == 2 && !night)) {
            // Display 1 hides the item at night and 2 hides it by day; 0 or any other value shows
            // it in both states.
            return false;
        }
        return true;
    }

    /**
     * 计算居中布局图形的位置：中心坐标 + x,y 偏移值，再按对齐方式修正
     * @param shapeInfo
     * @param dx
     * @param dy
     * @param w
     * @param h
     * @param fzoom
     * @param centerX
     * @param centerY
     * @return
     */
    private float[] computeShapePosition(ShapeInfo shapeInfo, float dx, float dy, float w, float h, float fzoom, int centerX, int centerY) {
        // The passed dx and dy are overwritten, so only the item, w, h, fzoom and the center
        // decide the result. Type 0 treats x, y as the shape's center, other types as its
        // top-left: with centerX 180, w 40, x 10 and fzoom 1, a rectangle starts at 180 - 20 + 10
        // = 170.
        float offset[] = new float[2];

        if (shapeInfo.getShapeType() == 0) { //图形中心坐标
            dx = shapeInfo.getSizeValue() * fzoom + centerX;
            dy = centerY + shapeInfo.getAngleValue() * fzoom;
        } else { // 左上角 坐标
            dx = shapeInfo.getSizeValue() * fzoom + (centerX - w / 2);
            dy = centerY - h / 2 + shapeInfo.getAngleValue() * fzoom;
        }

        // Alignment shifts by half the box. Align 0 moves (-w/2, -h/2), 2 moves (+w/2, -h/2), 6
        // moves (-w/2, +h/2) and 8 moves (+w/2, +h/2). Aligns 3 and 5 move x only, and aligns 1
        // and 7 move y by half the height. Align 4 and other values leave the point unchanged. For
        // example, w = 40, h = 20 with align 0 moves by (-20, -10).
        if (shapeInfo.getSize() == 1) {
            dy -= h / 2;
        } else if (shapeInfo.getSize() == 2) {
            dx += w / 2;
            dy -= h / 2;
        } else if (shapeInfo.getSize() == 0) {
            dx -= w / 2;
            dy -= h / 2;
        } else if (shapeInfo.getSize() == 7) {
            dy += h / 2;
        } else if (shapeInfo.getSize() == 6) {
            dx -= w / 2;
            dy += h / 2;
        } else if (shapeInfo.getSize() == 8) {
            dx += w / 2;
            dy += h / 2;
        } else if (shapeInfo.getSize() == 3) {
            dx -= w / 2;
        } else if (shapeInfo.getSize() == 5) {
            dx += w / 2;
        }

        offset[0] = dx;
        offset[1] = dy;

        return offset;
    }

    /**
     *  按对齐方式修正坐标（浮点）
     * @param itemInfo
     * @param offsets
     * @param w
     * @param h
     * @return
     */
    private float[] adjustFloatPosition(BaseInfo itemInfo, float[] offsets, float w, float h) {
        // Changes the given array in place and returns it, with the same alignment table as
        // computeShapePosition. With w = 60 and h = 20, align 8 moves (150, 190) to (180, 200). A
        // null item or an array not of length 2 comes back unchanged.
        if (itemInfo == null || offsets.length != 2) return offsets;

        if (itemInfo.getSize() == 1) {
            offsets[1] -= h / 2;
        } else if (itemInfo.getSize() == 2) {
            offsets[0] += w / 2;
            offsets[1] -= h / 2;
        } else if (itemInfo.getSize() == 0) {
            offsets[0] -= w / 2;
            offsets[1] -= h / 2;
        } else if (itemInfo.getSize() == 7) {
            offsets[1] += h / 2;
        } else if (itemInfo.getSize() == 6) {
            offsets[0] -= w / 2;
            offsets[1] += h / 2;
        } else if (itemInfo.getSize() == 8) {
            offsets[0] += w / 2;
            offsets[1] += h / 2;
        } else if (itemInfo.getSize() == 3) {
            offsets[0] -= w / 2;
        } else if (itemInfo.getSize() == 5) {
            offsets[0] += w / 2;
        }

        return offsets;
    }

    /**
     * Integer twin of adjustFloatPosition; halves truncate, so w = 41 moves by 20.
     */
    private int[] adjustIntPosition(BaseInfo itemInfo, int[] offsets, int w, int h) {
        if (itemInfo == null || offsets.length != 2) return offsets;

        if (itemInfo.getSize() == 1) {
            offsets[1] -= h / 2;
        } else if (itemInfo.getSize() == 2) {
            offsets[0] += w / 2;
            offsets[1] -= h / 2;
        } else if (itemInfo.getSize() == 0) {
            offsets[0] -= w / 2;
            offsets[1] -= h / 2;
        } else if (itemInfo.getSize() == 7) {
            offsets[1] += h / 2;
        } else if (itemInfo.getSize() == 6) {
            offsets[0] -= w / 2;
            offsets[1] += h / 2;
        } else if (itemInfo.getSize() == 8) {
            offsets[0] += w / 2;
            offsets[1] += h / 2;
        } else if (itemInfo.getSize() == 3) {
            offsets[0] -= w / 2;
        } else if (itemInfo.getSize() == 5) {
            offsets[0] += w / 2;
        }

        return offsets;
    }

    /**
     * Finds the pivot for a non-centered image. A non-zero x moves the pivot to the item's scaled
     * center, (x + width / 2) * fzoom, so x 40 and width 60 at 1.125 give 78 after truncation; an
     * x of exactly 0 keeps the face center, and y works the same. Sizes 4, 1 and 3 then override
     * with the scaled x, y, plus half the width for 3. Returns null for a null item.
     */
    private int[] computeImageBounds(ImageInfo2 itemInfo, int w, int h, int centerX, int centerY, float fzoom) {
        int[] result = null;

        if (itemInfo == null) return result;

        int offsetcx = (int) ((itemInfo.getSizeValue() + itemInfo.getWidthValue() / 2) * fzoom);
        int offsetcy = (int) ((itemInfo.getAngleValue() + itemInfo.getHeightValue() / 2) * fzoom);

        if (itemInfo.getSizeValue() != 0) {
            centerX = offsetcx;
        }

        if (itemInfo.getAngleValue() != 0) {
            centerY = offsetcy;
        }

        if (itemInfo.getSize() == 4) {
            centerX = (int) (itemInfo.getSizeValue() * fzoom);
            centerY = (int) (itemInfo.getAngleValue() * fzoom);
        } else if (itemInfo.getSize() == 1) {
            centerX = (int) (itemInfo.getSizeValue() * fzoom);
        } else if (itemInfo.getSize() == 3) {
            centerX = (int) (itemInfo.getSizeValue() * fzoom) + w / 2;
            centerY = (int) (itemInfo.getAngleValue() * fzoom);
        }
        result = new int[]{centerX, centerY};
        return result;
    }

    /**
     * Loads prefix0.png to prefix9.png only while slot 0 is empty, so a set whose 0 file is
     * missing is retried on every call, and a later size change does not reload a loaded set.
     */
    private Drawable[] loadDigitSet(String prefix, int gridWidth, int gridHeight, Drawable[] drawables) {
        if (drawables[0] == null) {
            String fileDir = WatchFaceFiles.faceDirectory(watchData.getName());
            for (int i = 0; i < drawables.length; i++) {
                drawables[i] = WatchFaceFiles.loadDrawable(fileDir, prefix + i + ".png", gridWidth, gridHeight);
            }
        }
        return drawables;
    }

    /**
     * 绘制静态普通图案
     * @param canvas
     * @param info
     * @param dx  x位置(默认不偏移)
     * @param dy
     * @param w
     * @param h
     * @param fzoom  倍率
     * @param dir  文件路径
     */
    private void drawPlainImage(Canvas canvas, ImageInfo2 info, int dx, int dy, int w, int h, float fzoom, String dir) {
        // Draws a static or picker image. An alpha template that resolves to "0" hides it.
        // Non-centered items pivot at their scaled x, y, moved to the image center for size 0. A
        // decimal font-size text, such as "45", sets a fixed rotation in degrees; anything else
        // goes through computeAngle as an expression.
        Drawable drawable = null;
        String val = resolveTemplate(info.getRawTextSize());
        if(TextUtils.equals(val,"0")){
            return;
        }
        // 原点坐标
        if (info.getIndex() != 2) {
            dx = (int) (info.getSizeValue() * fzoom);
            dy = (int) (info.getAngleValue() * fzoom);

            switch (info.getSize()) {

                case 0: // 居左 居上
                    // 原点 转到中心点是不改变夹角关系的
                    dx += info.getWidthValue() * fzoom / 2;
                    dy += info.getHeightValue() * fzoom / 2;
                    break;
                default:
                    break;
            }
        }

        if (info.getPicList() != null && info.getPicList().size() > 0) {
            String key = info.nextPic();
            if (!TextUtils.isEmpty(key)) {
                drawable = (Drawable) layerPickerList.get(key);
                if (drawable == null) {
                    drawable = WatchFaceFiles.loadDrawable(dir, key, baseWidth, baseHeight, info.isZoom());
                    if (drawable != null) {
                        layerPickerList.put(key, drawable);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(info.getImgPicker())) {
            String key = LuaTemplate.render(getContext(), info.getImgPicker());

            if (!TextUtils.isEmpty(key)) {
                drawable = (Drawable) layerPickerList.get(key);
                if (drawable == null) {
                    drawable = WatchFaceFiles.loadDrawable(dir, key, baseWidth, baseHeight, info.isZoom());
                    if (drawable != null) {
                        layerPickerList.put(key, drawable);
                    }
                }
            }
        } else {
            drawable = (Drawable) layerList.get(info.getAlignment());
            if (drawable == null) {
                drawable = WatchFaceFiles.loadDrawable(dir, info.getHash(), baseWidth, baseHeight, info.isZoom());
                if (drawable != null) {
                    layerList.put(info.getAlignment(), drawable);
                }
            }
        }

        // 透明度
        String contentAlpha = info.getRawTextSize();

        // Here the raw alpha text is used without resolveTemplate, so only plain digits change the
        // opacity.
        if (drawable != null && isNumeric(contentAlpha)) drawable.setAlpha(Integer.valueOf(contentAlpha) * 255 / 100);
        if (isDecimal(info.getFontSize())) {
            drawLayerAligned(canvas, dx, dy, w, h, true, drawable, Float.parseFloat(info.getFontSize()), info.getSize(), info);
        } else{
            drawLayerAligned(canvas, dx, dy, w, h, true, drawable, computeAngle(7, info), info.getSize(), info);
        }
    }

    private void refreshItem(BaseInfo item){
        if(item!=null){
            item.getActionType();
        }
    }

    /**
     * Turns an alpha template into text: empty becomes "100", plain digits pass through, and text
     * containing #WCCI# becomes "0". Otherwise #BLN# is filled from PlaceholderResolver and #Ds#
     * with whole seconds, then the first $left op right?yes:no$ match is replaced by a branch. At
     * 45 s, "$#Ds#>30?100:0$" becomes "$45>30?100:0$" and then "100".
     */
    private String resolveTemplate(String exp) {
        if (TextUtils.isEmpty(exp)) {
            exp = "100";
        } else if (!isNumeric(exp)) {
            // 替换掉占位符,包括wcci,bln,Ds
            if (exp.contains("#WCCI#")) {
                exp = "0";
            } else {
                String oldExp = new String(exp);
                oldExp = oldExp.replace("#BLN#", PlaceholderResolver.resolve(getContext(), "#BLN#")).
                        replace("#WCCI#", PlaceholderResolver.resolve(getContext(), "#WCCI#")).
                        replace("#Ds#", String.valueOf((int) seconds));
                //进行条件判断
                Matcher matcher = CONDITION_PATTERN.matcher(oldExp);
                // 目前不处理 LUA
                if (matcher.find()) {
                    // Only = and > are evaluated; !=, <, <= and >= leave the text unchanged. >
                    // parses both sides as ints and throws NumberFormatException for non-numeric
                    // operands; = compares texts made only of word characters, so the regex match
                    // acts as equality.
                    if (matcher.group(3).matches("=")) {
                        // 相等条件
                        if (matcher.group(2).matches(matcher.group(4))) {
                            //true
                            oldExp = oldExp.replace(matcher.group(), matcher.group(5));
                        } else {
                            //false
                            oldExp = oldExp.replace(matcher.group(), matcher.group(6));
                        }
                    } else if (matcher.group(3).matches(">")) {
                        if (Integer.parseInt(matcher.group(2)) > Integer.parseInt(matcher.group(4))) {
                            oldExp = oldExp.replace(matcher.group(), matcher.group(5));
                        } else {
                            oldExp = oldExp.replace(matcher.group(), matcher.group(6));
                        }
                    }

                }
                exp = oldExp;
            }
        }
        return exp;
    }

    /**
     * 解析表达式中的占位符
     */
    private String resolvePlaceholders(String random) {
        // Fills the placeholders of an expression. #DE# is resolved first, and when the result is
        // a $...: list the first matching branch is returned at once. Then {...} blocks go through
        // PlaceholderResolver, the fixed tokens get current time values and the whole text goes
        // through PlaceholderResolver.resolve. Null or empty input comes back unchanged.
        if (!TextUtils.isEmpty(random)) {
            // 解析#
            String oldrandom = new String(random);

            if (oldrandom.contains("#DE#")) {
                oldrandom = oldrandom.replace("#DE#", PlaceholderResolver.resolve(getContext(), "#DE#"));
                if (oldrandom.contains("$") && oldrandom.contains(":")) {
                    oldrandom = oldrandom.replace("$", "").replace(" ", "");//删除$ 和 所有无效空格
                    String[] token = oldrandom.split(":");

                    // Returns the part after '?' of the first token whose first three characters
                    // equal characters 4 to 6. For example "MON=MON?1" returns "1". A token
                    // shorter than 7 ends the scan.
                    for (String tkr : token) {
                        if (tkr.length() < 7) {
                            break;
                        }
                        //前三个符号相同，取问号之后的值
                        String head = tkr.substring(0, 3);
                        if (TextUtils.equals(head, tkr.substring(4, 7))) {
                            return tkr.substring(tkr.indexOf("?") + 1, tkr.length());
                        }
                    }
                }
            }
            if (oldrandom.contains("{") && oldrandom.contains("}")) {
                oldrandom = PlaceholderResolver.resolve(getContext(), oldrandom);
            }
            if (oldrandom.contains("#DWFM#") || oldrandom.contains("#DWFS#") || oldrandom.contains("#DhoT#")
                    || oldrandom.contains("#DK#") || oldrandom.contains("#DH#") || oldrandom.contains("#Dh#")
                    || oldrandom.contains("#DENUMBER#")|| oldrandom.contains("#Dm#")
                    || oldrandom.contains("#DmoT#")|| oldrandom.contains("#Ds#")
                    || oldrandom.contains("#DWFKS#")|| oldrandom.contains("#DWFK#")
                    || oldrandom.contains("#DWFSS#")|| oldrandom.contains("#Dd#")
                    || oldrandom.contains("#DWFH#")|| oldrandom.contains("#Dk#")) {
                // Floats print with a fraction and some tokens append "*6", so results are
                // expressions such as "30.0*6" for minute 30. #DWFK# and #DWFKS# become (hourOfDay
                // % 12) * 30, which is 90.0 at 15:00, and #Dk# becomes hourOfDay % 12 + 12, which
                // is 15.0 then.
                oldrandom = oldrandom.replace("#DWFM#", String.valueOf(minute) + "*6").replace("#DWFS#", String.valueOf(seconds) + "*6").replace("#DhoT#", String.valueOf(hourOfDay % 12))
                        .replace("#DK#", String.valueOf(hourOfDay % 12)).replace("#DH#", String.valueOf(hourOfDay)).replace("#Dh#", String.valueOf(hourOfDay % 12))
                        .replace("#DENUMBER#",String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)-1))
                        .replace("#Dm#",String.valueOf(minute))
                        .replace("#DmoT#",String.valueOf(minute)+"*6")
                        .replace("#Ds#",String.valueOf(seconds))
                        .replace("#DWFKS#",String.valueOf((hourOfDay % 12) * 30))
                        .replace("#DWFK#",String.valueOf((hourOfDay % 12) * 30)).replace("#DWFSS#",String.valueOf(seconds)+"*6").replace("#Dd#",String.valueOf(dayOfMonth))
                        .replace("#DWFH#",String.valueOf(hourOfDay % 12)).replace("#Dk#",String.valueOf(hourOfDay % 12 + 12));

            }

            random = PlaceholderResolver.resolve(getContext(), oldrandom);
        }
        return random;
    }

    /**
     * Refreshes every time field and the battery level from the current clock, then the
     * accessibility description. It runs on attach and on each tick, so the values change only
     * that often.
     */
    final void updateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());

        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);

        seconds = s;
        minute = m;
        this.hourOfDay = (float) h;

        // 一周从0开始
        this.dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        // Calendar.MONTH is 0-based, so + 1 gives 1 to 12; Calendar.DAY_OF_WEEK starts at 1 for
        // Sunday, so the - 1 above gives 0 to 6.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // batteryIntent is the sticky battery broadcast, read again on each update. The "level" extra
        // is treated as a percent, since computeAngle divides it by 100.
        batteryIntent = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            this.batteryLevel = batteryIntent.getIntExtra("level", 0);
        }

        updateContentDescription();
    }

    /**
     * The description is the current time in 24-hour form, which accessibility services read out.
     */
    private void updateContentDescription() {
        String contentDescription = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
        setContentDescription(contentDescription);
    }

    /**
     * True when the level lies outside the inclusive range of the cached level image.
     */
    private boolean isLevelOutOfRange() {
        return !(batteryLevel >= levelMin) || !(batteryLevel <= levelMax);
    }

    /**
     * True if any item has a non-zero action type; a null store or item list counts as none.
     */
    private boolean hasDynamicItems() {
        if (watchData == null) return false;
        ArrayList<BaseInfo> items = watchData.getItems();
        if (items == null) return false;

        BaseInfo curItem;
        int len = items.size();
        for (int i = 0; i < len; i++) {
            curItem = items.get(i);
            if (curItem != null && curItem.getActionType() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the smallest item interval, never above 1000: intervals 500 and 2000 give 500, and a
     * null or empty store gives 1000. Zero or negative intervals pass through unchanged.
     */
    public long computeMinInterval(ListStore store) {
        ArrayList<BaseInfo> items;
        long interval = 1000;
        if (store != null) {
            items = store.getItems();
            int count = items.size();
            BaseInfo iteminfo;
            for (int i = 0; i < count; i++) {
                iteminfo = items.get(i);
                interval = iteminfo.getInterval() > interval ? interval : iteminfo.getInterval();
            }
        }
        return interval;
    }

    /**
     * Returns null for an empty name or a missing file, which makes loadTypeface fall back to the
     * assets.
     */
    public Typeface loadFontFile(String dir, String fontFileName) {
        if (!TextUtils.isEmpty(fontFileName)) {
            File f = new File(WatchFaceFiles.faceDirectory(dir) + fontFileName);
            if (f.exists()) {
                return Typeface.createFromFile(WatchFaceFiles.faceDirectory(dir) + fontFileName);
            }
        }

        return null;
    }

    /**
     * Does nothing once detached, which ends the chain; otherwise refreshes the time, redraws this
     * view and the linked view, and posts the next message 0 after interval ms. Unlike
     * startDrawing it does not remove pending messages first.
     */
    public void tick() {
        if (!attached) return;
        updateTime();
        invalidate();
        if (linkedView != null) {
            linkedView.invalidate();
        }
        handler.sendEmptyMessageDelayed(0, interval);
    }

    /**
     * Changes the scale every drawer uses; drawables already cached keep the size they were loaded
     * at.
     */
    public void setDesignSize(int bw, int bh, int dw, int dh) {
        baseWidth = bw;
        baseHeight = bh;
        designWidth = dw;
        designHeight = dh;
    }

    /**
     * 判断是否为纯数字
     *
     * @param str 传入的字符串
     * @return 是返回true, 否则返回false
     */
    public boolean isNumeric(String str) {
        // Accepts only ASCII digits: "42" is numeric, while "-5", "1.5" and " 7" are not; null and
        // empty give false.
        boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            result = isNum.matches();
        }
        return result;
    }

    /**
     * Removing message 0 first keeps repeated calls from starting a second chain of ticks.
     */
    public void startDrawing() {
        startDraw = true;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    /**
     * Accepts an optional sign, digits and an optional fraction: "+12.5" and "-3" pass, ".5" and
     * "5." do not.
     */
    public boolean isDecimal(String str) {
        boolean result = false;
        if(!TextUtils.isEmpty(str)){
            Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");/*正负整数或小数*/
            Matcher isDecimal = pattern.matcher(str);
            result = isDecimal.matches();
        }
        return result;
    }

    /**
     * Clears startDraw, so onDraw returns early, and drops the pending tick message.
     */
    public void stopDrawing() {
        startDraw = false;
        handler.removeMessages(0);
    }

    /**
     * Drops every cached drawable after detaching its callback and empties both caches. With watch
     * data set it also clears the item list and deletes the files in the face directory, so later
     * loads from that directory find nothing; File.delete does not remove non-empty
     * subdirectories.
     */
    public void recycle() {

        if (hourDrawable != null) {
            hourDrawable.setCallback(null);
            hourDrawable = null;
        }
        if (minuteDrawable != null) {
            minuteDrawable.setCallback(null);
            minuteDrawable = null;
        }
        if (secondDrawable != null) {
            secondDrawable.setCallback(null);
            secondDrawable = null;
        }
        if (lightDrawable != null) {
            lightDrawable.setCallback(null);
            lightDrawable = null;
        }
        if (pendingDrawable != null) {
            pendingDrawable.setCallback(null);
            pendingDrawable = null;
        }
        if (monthDrawable != null) {
            monthDrawable.setCallback(null);
            monthDrawable = null;
        }
        if (dayDrawable != null) {
            dayDrawable.setCallback(null);
            dayDrawable = null;
        }
        if (weekDrawable != null) {
            weekDrawable.setCallback(null);
            weekDrawable = null;
        }
        if (colonDrawable != null) {
            colonDrawable.setCallback(null);
            colonDrawable = null;
        }
        if (batteryDrawable != null) {
            batteryDrawable.setCallback(null);
            batteryDrawable = null;
        }
        if (levelDrawable != null) {
            levelDrawable.setCallback(null);
            levelDrawable = null;
        }
        // When subdigitDrawables is the same array as digitDrawables, the first check already
        // cleared the slot and the second finds null.
        int len = digitDrawables.length;
        for (int i = 0; i < len; i++) {
            if (digitDrawables[i] != null) {
                digitDrawables[i].setCallback(null);
                digitDrawables[i] = null;
            }
            if (subdigitDrawables[i] != null) {
                subdigitDrawables[i].setCallback(null);
                subdigitDrawables[i] = null;
            }
        }

        layerList.clear();
        layerPickerList.clear();

        if (watchData != null) {
            watchData.getItems().clear();
            String fileDir = WatchFaceFiles.faceDirectory(watchData.getName());
            File dir = new File(fileDir);
            File file[] = dir.listFiles();
            for (File fileReal : file) {
                fileReal.delete();
            }
        }
    }

    public boolean isDrawing() {
        return startDraw;
    }

    public int getFACE_TYPE() {
        return faceType;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * These getters return the live maps, not copies.
     */
    public HashMap getLayerList() {
        return layerList;
    }

    public HashMap getLayerPickerList() {
        return layerPickerList;
    }

    /**
     * Registers the time receiver only when not already attached, refreshes the calendar
     * reference, builds a new gesture detector and calls updateTime so the first frame shows the
     * current time. AppContext is notified on every call.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.cr_ffff00));
        strokePaint.setStrokeWidth(5f);

        if (!attached) {
            attached = true;

            IntentFilter filter = new IntentFilter();

            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            getContext().registerReceiver(timeReceiver, filter, null, handler);
        }

        calendar = PlaceholderResolver.calendar;
        gestureListener = new TapListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        updateTime();
        AppContext.getInstance().onClockAttached();
    }

    /**
     * Unregisters only what onAttachedToWindow registered; clearing attached makes the next tick()
     * return without rescheduling.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (attached) {
            getContext().unregisterReceiver(timeReceiver);
            AppContext.getInstance().onClockDetached();
            attached = false;
        }
    }

    /**
     * Draws items in list order, so later items paint over earlier ones. The type text picks the
     * drawer and the item is cast to the matching class; unknown types are skipped. Nothing draws
     * until startDraw is true.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (watchData == null || watchData.getItems() == null || !isDrawing()) {
            Log.e("", "---------- ondraw return : watch data = null ? " + (watchData == null));
            return;
        }
        int len = watchData.getItems().size();
        BaseInfo item = null;
        String SGeneral;
        for (int i = 0; i < len; i++) {
            item = (BaseInfo) watchData.getItems().get(i);
            SGeneral = item.getDefaultText();
            if (SGeneral.equals("image")) {
                drawImage(canvas, (ImageInfo2) item);
            } else if (SGeneral.equals("text")) {
                drawText(canvas, (TextInfo) item);
            } else if (SGeneral.equals("shape")) {
                drawShape(canvas, (ShapeInfo) item);
            } else if (SGeneral.equals("digit")) {
                drawDigit(canvas, (DigitInfo) item);
            } else if (SGeneral.equals("image_cond")) {
                drawImageCond(canvas, (ImageCondInfo) item);
            }
        }

    }

    /**
     * Shrinks but never enlarges: each constrained side smaller than the base size gives a ratio,
     * and the smaller ratio applies to both sides to keep the aspect. With a 360 x 360 base, a
     * width limit of 180 and a height limit of 400 give 180 x 180. Drawing still uses baseWidth,
     * not the measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int tw, th;
        float fzoom = 1.0f, fzoomX = 1.0f, fzoomY = 1.0f; // 默认不缩放
        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < baseWidth) {
            fzoomX = widthSize * 1.0f / baseWidth;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < baseHeight) {
            fzoomY = heightSize * 1.0f / baseHeight;
        }

        fzoom = Math.min(fzoomX, fzoomY); // x, y 差值,取最小值,防止溢出
        tw = (int) (fzoom * baseWidth);
        th = (int) (fzoom * baseHeight);
        setMeasuredDimension(resolveSizeAndState(tw,
                widthMeasureSpec, 0), resolveSizeAndState(th,
                heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    GestureDetector gestureDetector;

    TapListener gestureListener;

    /**
     * The detector sees every event, but its result is ignored; the return value comes from View's
     * own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * A tap on an item that has an action (draw type not 0) counts as a click on the face.
     */
    void onInfoClicked(BaseInfo info) {
        performClick();
    }

    public void setFACE_TYPE(int FACE_TYPE) {
        this.faceType = FACE_TYPE;
    }

    /**
     * setWatchData overwrites this value with the computed minimum.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setIsStartDraw(boolean isStartDraw) {
        this.startDraw = isStartDraw;
    }

    /**
     * The given map becomes the live cache and is the one recycle() clears.
     */
    public void setLayerList(HashMap layerList) {
        this.layerList = layerList;
    }

    public void setLayerPickerList(HashMap layerPickerList) {
        this.layerPickerList = layerPickerList;
    }

    /**
     * The given view is invalidated on every tick together with this one.
     */
    public void setRect(View view) {
        this.linkedView = view;
    }

    /**
     * Null is ignored and the old data kept. New data recomputes interval, overriding any
     * setInterval value, and the animated flag.
     */
    public void setWatchData(ListStore watchData) {
        if (watchData != null) {
            this.watchData = watchData;

            interval = computeMinInterval(watchData);
            animated = hasDynamicItems();
        }
    }

}
