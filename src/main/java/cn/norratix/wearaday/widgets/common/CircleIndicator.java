/*
 * Draws a centered horizontal row of equal dots, one per page of a ViewPager, and recolors them
 * when the page changes. setViewPager rebuilds the dots from the adapter's count, registers itself
 * as the page listener and colors the current page at once. onPageSelected then recolors every dot
 * on each later page change. The number of dots is fixed when setViewPager runs, so a pager whose
 * page count changes needs setViewPager called again.
 */
package cn.norratix.wearaday.widgets.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is dark, the others
 * light. setViewPager makes the indicator the pager's page listener; a host that sets its own
 * listener afterwards forwards the callbacks here.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Dot diameter in dp, converted to pixels in setViewPager. For example, 6 dp at density 2
     * gives 12 px dots with 6 px margins on each side, so 12 px between neighbours.
     */
    private static final int DOT_DP = 6;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // A pager with no adapter yields no dots.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        viewPager.setOnPageChangeListener(this);
        // Colors the dots for the page shown now, since the listener fires only on later changes.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each dot gets a new oval drawable: the dot at position gets the darker gray and every
        // other dot the lighter one. A position beyond the dot count leaves all dots light.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.parseColor("#555555") : Color.parseColor("#cccccc"));
            getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
