/*
 * Serves pages from a caller-supplied list that is kept, not copied, so the caller's later edits
 * change the page set; every entry must be a Fragment, as getItem casts it.
 */
package cn.norratix.wearaday.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {
	private ArrayList fragments;

	public FragmentListAdapter(FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	// fragment shown at the given page
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	// number of pages
	@Override
	public int getCount() {
		return fragments.size();
	}

}
