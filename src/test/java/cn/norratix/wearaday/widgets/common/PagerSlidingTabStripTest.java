/*
 * Builds a PagerSlidingTabStrip over a three-page ViewPager and checks three things after a tab is
 * clicked. The selected tab takes the selected color and bold style, the others take the plain
 * color, and the strip forwards onPageSelected to its own listener. TitledPages supplies the
 * titles tab0 to tab2 with empty Views as pages. bold() accepts either way Android can render
 * bold.
 */
package cn.norratix.wearaday.widgets.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    /**
     * The smallest adapter ViewPager accepts. instantiateItem and destroyItem add and remove the
     * page view, and isViewFromObject matches that same View.
     */
    static class TitledPages extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab labels come from these titles, so position 2 gives "tab2".
            return "tab" + position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** Bold by the typeface, or drawn bold when the typeface has no bold face. */
    private static boolean bold(TextView tab) {
        // When the typeface has no bold face, TextView.setTypeface(tf, style) sets fake bold on
        // the paint instead, so checking only the style flag could miss a bold tab.
        return (tab.getTypefaceStyle() & Typeface.BOLD) != 0 || tab.getPaint().isFakeBoldText();
    }

    @Test
    public void theSelectedTabTakesTheSelectedColorAndStyleAndTheHostHearsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new TitledPages());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT. The strip gets 100 px and the pager 300 px in height.
        root.addView(tabStrip, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
        activity.setContentView(root);
        final List<Integer> selected = new ArrayList<>();
        // As WatchManagerCenterActivity sets it up.
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColorResource(android.R.color.darker_gray);
        tabStrip.setSelectedTextColorResource(android.R.color.holo_purple);
        tabStrip.setSelectedTabTextStyle(Typeface.BOLD);
        // The listener is set on the strip, not the pager, so the final assertion checks that the
        // strip passes page selections through.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        tabStrip.setViewPager(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // The strip's first child holds one TextView per page, with child i belonging to page i.
        ViewGroup tabs = (ViewGroup) tabStrip.getChildAt(0);
        // Resolved from the same resources the strip reads, so the assertions compare identical
        // ARGB ints.
        int purple = activity.getResources().getColor(android.R.color.holo_purple);
        int gray = activity.getResources().getColor(android.R.color.darker_gray);
        assertEquals("tab2", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Page 0 starts selected, so tab0 must already be purple before any click.
        assertEquals(purple, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // performClick goes straight to the tab's click listener without touch events. The idle
        // that follows lets the page change and the restyling run.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(gray, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(purple, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertTrue(bold((TextView) tabs.getChildAt(2)));
        assertFalse(bold((TextView) tabs.getChildAt(0)));
        // Exactly one entry: the initial page 0 is not reported, only the click's page 2.
        assertEquals("[2]", selected.toString());
    }
}
