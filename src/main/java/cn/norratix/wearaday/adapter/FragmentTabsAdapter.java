/*
 * Feeds a ViewPager with fragments from one list and page titles from a parallel list of
 * AppCategory objects, picking the title language from the device locale.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.norratix.wearaday.model.AppCategory;

import java.util.List;

public class FragmentTabsAdapter extends FragmentStatePagerAdapter {
	private List fragments;
	private List titles;
	private Context context;

	public FragmentTabsAdapter(FragmentManager fm, List titleList,
                               List listFragment, Context context) {
		super(fm);
		this.context = context;
		titles = titleList;
		fragments = listFragment;
	}

	@Override
	public Fragment getItem(int index) {
		return (Fragment) fragments.get(index);
	}

	@Override
	public int getCount() {
		// The page count comes from the titles list, so the fragments list needs at least as many
		// entries or getItem throws IndexOutOfBoundsException.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Country code CN selects getName; any other country selects getEnglishName.
		String country = context.getResources().getConfiguration().locale
				.getCountry();
		return country.equals("CN") ? ((AppCategory) titles
				.get(position)).getName() : ((AppCategory) titles
				.get(position)).getEnglishName();
	}
}
