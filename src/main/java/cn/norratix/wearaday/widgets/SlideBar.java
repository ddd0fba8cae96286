/*
 * Draws a column of 27 index labels and reports touched labels to one TouchLetterListener. Drawing
 * and touch handling both split the height minus 30 pixels into equal integer slices. Down and
 * move events select a slice and notify the listener only when the slice changes. Every other
 * action clears the selection, removes the grey background and reports the slice under the finger
 * once more.
 */
package cn.norratix.wearaday.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index. Touch positions map to the same equal slices the letters are drawn in.
 */
public class SlideBar extends View {
    /**
     * Public and non-final, so outside code can replace or edit this array; the slice size and the
     * bounds checks both read its current length.
     */
    public static String[] INDEX_LETTERS = {"#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint paint = new Paint();
    /**
     * Set by a down event and cleared by any action other than down or move; onDraw reads it to
     * decide whether to fill the grey background.
     */
    private boolean touching = false;
    /**
     * -1 means no label is highlighted, because it matches no loop index in onDraw.
     */
    private int selectedIndex = -1;
    private TouchLetterListener listener;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        // The slice index is truncated. For example, height 540 and y 100 give 100/((540-30)/27)
        // = 100/18 = 5, which is "E". Positions past the last slot give 27 or more, which the
        // bounds check rejects.
        int index = (int) (y / ((getHeight() - 30) / INDEX_LETTERS.length));
        int lastIndex = selectedIndex;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touching = true;
                // The listener null check also guards the selection: with no listener set,
                // selectedIndex never changes and no label is highlighted.
                if (lastIndex != index && listener != null && index >= 0
                        && index < INDEX_LETTERS.length) {
                    selectedIndex = index;
                    listener.onTouchLetterChanged(event,
                            INDEX_LETTERS[selectedIndex]);
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (lastIndex != index && listener != null && index >= 0
                        && index < INDEX_LETTERS.length) {
                    selectedIndex = index;
                    listener.onTouchLetterChanged(event,
                            INDEX_LETTERS[selectedIndex]);
                    invalidate();
                }
                break;
            }
            // Up and cancel land here, and so does any other action. The listener is told the
            // slice even when it equals the last one, so it can treat this call as the release.
            default: {//up cancel
                touching = false;
                selectedIndex = -1;
                if (listener != null && index >= 0
                        && index < INDEX_LETTERS.length) {
                    listener.onTouchLetterChanged(event,
                            INDEX_LETTERS[index]);
                }
                invalidate();
                break;
            }
        }
        // Returning true consumes every event, including touches outside the labels, so the view
        // keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();// 获取对应宽高
        int height = getHeight();
        // Integer division: a height of 540 gives (540 - 30) / 27 = 18, and any remainder is left
        // empty at the bottom.
        int singleHeight = (height - 30) / INDEX_LETTERS.length;// 获取每一个字母的高度


        if (touching) {
            canvas.drawColor(Color.parseColor("#dddddd"));
        }

        for (int i = 0; i < INDEX_LETTERS.length; i++) {// 循环字母表逐个绘制
            // 获得焦点颜色不一样
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#1dbaa9"));
                paint.setFakeBoldText(true);
            }
            // 绘制文字居中显示
            float xPos = width / 2 - paint.measureText(INDEX_LETTERS[i]) / 2;
            // The text baseline sits at the bottom of slice i, so with 18-pixel slices label 0 is
            // drawn at y = 18.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(INDEX_LETTERS[i], xPos, yPos, paint);
            // Resetting clears the highlight colour and fake bold, so the next label starts again
            // from the plain settings above.
            paint.reset();// 重置画笔
        }

    }


    /**
     * Only one listener is kept: a later call replaces it, and passing null stops notifications.
     */
    public void setOnTouchLetterChangeListenner(
            TouchLetterListener onLetterChangedListennr) {
        this.listener = onLetterChangedListennr;
    }
}
