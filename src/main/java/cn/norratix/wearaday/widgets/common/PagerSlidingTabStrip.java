/*
 * Shows a scrollable row of text tabs for a ViewPager and draws an indicator, a full-width
 * underline and dividers under and between the tabs. setViewPager builds one TextView per page,
 * takes over the pager's page listener and styles the tabs. PageListener then keeps
 * currentPosition and currentPositionOffset in step with the pager's scrolling for onDraw, scrolls
 * the strip to keep the current tab in view and restyles tabs on selection. It forwards every
 * callback to the listener given through setOnPageChangeListener. Style setters only change fields
 * and then restyle or redraw.
 */
package cn.norratix.wearaday.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One text tab per page of a ViewPager, titled by the adapter's page titles. The indicator line
 * under the current tab follows the pager's scrolling, and the selected tab takes the selected
 * text color and style. Tapping a tab shows its page. Sizes are in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds the tab views; a tab's child index equals its page index.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Receives every pager callback after this strip has handled it. Setting a listener on the
     * pager directly would replace PageListener and stop the strip from following the pager.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private PageListener pageListener = new PageListener();

    /**
     * currentPosition and currentPositionOffset follow the scroll: the page at the left of the
     * viewport and the fraction moved toward the next page. selectedPosition is the page the pager
     * last selected, and it alone decides the tab styling.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;

    private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand = false;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    /**
     * Distance in pixels from the left edge at which scrolling keeps the current tab. The first
     * tab at rest is the one exception.
     */
    private int scrollOffset;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;
    private int selectedTabTextStyle = Typeface.NORMAL;
    private int tabBackgroundResId = 0;
    /**
     * The last scroll X applied, so repeated scroll callbacks with the same target don't call
     * scrollTo again.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets expanded tabs span the strip's full width. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(24);
        scrollOffset = dp(52);
        // Text size is given in sp so it follows the user's font scale, then held as pixels.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Converts dp to whole pixels by truncation; for example, 24 dp at density 1.5 gives 36.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // The pager must already have an adapter. Its count and titles are read only here, so a
        // later change in pages needs setViewPager called again.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title shows as an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(i));
            tabsContainer.addView(tab);
        }
        // Indicator and styling both start on the page the pager shows now.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
    }

    /**
     * Rebuilds every tab's layout params and styling from the fields, so the style setters work
     * whether they are called before or after setViewPager.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Expanded tabs share the width evenly.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            boolean selected = i == selectedPosition;
            // Only the selected tab gets the chosen style and color; all other tabs go back to the
            // normal style and tabTextColor.
            tab.setTypeface(null, selected ? selectedTabTextStyle : Typeface.NORMAL);
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
        }
        invalidate();
    }

    /**
     * Scrolls so the tab at position, moved on by offset pixels, sits scrollOffset pixels from the
     * left edge. For example, a tab at left 300 with offset 60 and scrollOffset 78 gives scroll X
     * 282.
     */
    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int newScrollX = tab.getLeft() + offset;
        // Only position 0 at offset 0 skips the shift, so at rest the first tab lines up with the
        // start of the strip.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // Nothing is drawn before tabs exist, or in the layout editor.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        // The indicator slides between the current tab and the next as the pager scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Blends the edges of the two tabs linearly. For example, a current tab spanning 0 to
            // 100, a next tab spanning 100 to 180 and offset 0.25 give an indicator from 25 to
            // 120.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        rectPaint.setColor(underlineColor);
        // The underline is drawn after the indicator, over it. It spans the container's full
        // width, which can exceed the visible strip when the tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        // One divider after each tab except the last, inset by dividerPadding from the top and
        // bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Because setViewPager claims the pager's single listener slot, a host listens here instead.
     * Its callbacks arrive after the strip has updated.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * Heights, padding and text size passed to these setters are raw pixels, not dp.
     */
    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTabTextStyle(int style) {
        this.selectedTabTextStyle = style;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    /**
     * Tapping a tab only selects its page; the strip then updates through PageListener as for any
     * other page change.
     */
    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stores the scroll state that onDraw uses to place the indicator.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Turns the page fraction into pixels of this tab's width, so the strip scrolls in
                // step with the pager.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Restyling happens on selection, not on every scroll frame, so the selected text
            // changes once per page change.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest the offset is cleared and the strip settles on the current page's tab. This
            // also covers a selection that arrived without any scrolling.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPositionOffset = 0f;
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
