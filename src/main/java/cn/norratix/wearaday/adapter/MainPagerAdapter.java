package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.am;

import cn.norratix.wearaday.R;

import java.util.ArrayList;

/**
 * Pages are the given fragments in list order. Titles exist only for the first three positions.
 */
public class MainPagerAdapter extends am {

	private Context context;

	ArrayList fragments;

	public MainPagerAdapter(Context context, af fm,
			ArrayList fragments) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}
	
	@Override
	public CharSequence c(int position) {
		String title = "";
		switch (position) {
		case 0:
			title = context.getString(R.string.downloaded);
			break;
		case 1:
			title = context.getString(R.string.discovery);
			break;
		case 2:
			title = context.getString(R.string.mine);
			break;
		default:
			// Any position past 2 gets an empty title.
			break;
		}
		return title;
	}
}
