/*
 * Supplies a ViewPager's pages from a fixed list of fragments, one per position, and titles the
 * first three tabs from string resources.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.norratix.wearaday.R;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private Context context;

	/**
	 * Raw list whose elements are cast to Fragment; its size is the page count.
	 */
	ArrayList fragments;

	public MainPagerAdapter(Context context, FragmentManager fm,
			ArrayList fragments) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Positions past 2 keep this empty title.
		String title = "";
		switch (position) {
		case 0:
			title = context.getString(R.string.tab_all_app);
			break;
		case 1:
			title = context.getString(R.string.tab_installed_app);
			break;
		case 2:
			title = context.getString(R.string.tab_manage_app);
			break;
		default:
			break;
		}
		return title;
	}
}
