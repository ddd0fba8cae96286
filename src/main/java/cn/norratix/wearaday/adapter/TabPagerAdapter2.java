/*
 * Supplies tabbed pages where the page count and titles come from a list of CategoryFacers and the
 * page content from a parallel list of fragments at the same index.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.norratix.wearaday.CategoryFacers;

import java.util.List;

public class TabPagerAdapter2 extends FragmentStatePagerAdapter{
	List tabs;
	List fragments;
	private Context context;
	
	public TabPagerAdapter2(FragmentManager fm, List tabs, List fragments, Context context) {
		super(fm);
		this.tabs = tabs;
		this.fragments = fragments;
		this.context = context;
	}
	
	// fragment shown at the given page
	@Override  
    public Fragment getItem(int position) {  
        return(Fragment)fragments.get(position);  
    }  
  
    //设置总共的页数  
    @Override  
    public int getCount() {  
        // Counted from tabs, so fragments needs at least as many entries, or getItem will throw
        // for the later pages.
        return tabs.size();  
    }  
  
    //设置第position页的TItle  
    @Override  
    public CharSequence getPageTitle(int position) {  
    	// The title is the tab's category name, whatever the locale's country.
    	String country = context.getResources().getConfiguration().locale.getCountry();
		if (country.equals("CN")) {
			return ((CategoryFacers)tabs.get(position)).getCategory().getName();
		}
    	
    	return ((CategoryFacers)tabs.get(position)).getCategory().getName();
    }
}
