/*
 * Pages a caller-supplied list of fragments and titles each tab with BaseFragment.getTitle, so
 * every fragment in the list must be a BaseFragment.
 */
package cn.norratix.wearaday.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.norratix.wearaday.ui.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	private ArrayList fragments;

	public TabPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList framents) {
		super(fm);
		fragments = framents;
	}

	@Override
	public Fragment getItem(int i) {
		return (Fragment) fragments.get(i);
	}

	// the first four pages are never destroyed
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skipping super keeps those fragment instances and their state while off-screen; other
		// positions go through the normal save-and-remove.
		if (position != 0 && position != 1 && position != 2 && position != 3)
			super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		 BaseFragment fragment = (BaseFragment) this.getItem(position);
		 return fragment.getTitle();
	}

}
