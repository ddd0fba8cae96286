/*
 * Fragment holding a tab strip over a ViewPager with two pages: an item list and a store page.
 * onCreateView inflates the layout, styles the strip and builds the pages. It then sets the
 * adapter on the pager before linking the pager to the strip, since the strip reads the pager's
 * adapter to draw its tabs.
 */
package cn.norratix.wearaday.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TabPagerAdapter;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;

public class TabbedFragment extends BaseFragment{
	private View rootView;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private TabPagerAdapter pagerAdapter;
	/**
	 * Page fragments in tab order, filled by buildPages.
	 */
	ArrayList pages;
	
	
    private void styleTabs() {
        // Display metrics are used to turn dp and sp values into pixels for this screen.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
 
        // Expanded tabs share the strip width evenly.
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        
        // Example: 1dp underline and 2dp indicator become 2px and 4px at density 2.0.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
        tabStrip.setIndicatorColorResource(R.color.tab_indicator);
        tabStrip.setTextColorResource(R.color.tab_text_color_normal);
        tabStrip.setSelectedTextColorResource(R.color.tab_indicator);
        
        // 0 passes no background resource for the individual tabs.
        tabStrip.setTabBackground(0);
        tabStrip.setBackgroundColor(getResources().getColor(R.color.tab_background));
    }
    
    private void buildPages() {
        // A new list is built each time onCreateView runs.
        pages = new ArrayList();
        // Build the pages inner the tab layout.
        ItemListFragment media = ItemListFragment.newInstance(11);
        media.setTitle(getString(R.string.media_apps));

        // StoreFragment is the only page given the pager.
        StoreFragment store = StoreFragment.newInstance(12, pager);
        store.setTitle(getString(R.string.game_apps));

        pages.add(media);
        pages.add(store);
    }
    
    /**
     * position is the tab index: 0 is the media list and 1 the store. A call before onCreateView
     * is ignored.
     */
    public void selectPage(int position) {
    	 if (pager != null) {
    		  pager.setCurrentItem(position);
    	 }
    }
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's layout params are not resolved against the container.
		rootView = inflater.inflate(R.layout.fragment_tab_apps, null);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		pager = (ViewPager) rootView.findViewById(R.id.pager);

        styleTabs();
        // Build the pages in this view pager.
        buildPages();

        // The pages belong to this fragment, so they are found in its own pager.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pages);
        // The adapter is set before setViewPager below, so the strip finds two pages.
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);	
		return rootView;
	}

}
