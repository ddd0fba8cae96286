/*
 * Pages a fixed list of prebuilt views. Each view serves as its own page key. It is added to the
 * container when instantiated and removed when destroyed. The page count is the list size.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter2 extends android.support.v4.view.PagerAdapter {
	
	final FaceHelpActivity activity;
	ArrayList views;
	
	public ImagePagerAdapter2(FaceHelpActivity activity, ArrayList views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		// Reads the list on each call, so changes to it must be followed by notifyDataSetChanged.
		return views.size();
	}

	/**
	 * 是否将显示的ImageView视图与instantiateItem()返回的对象相关联.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		container.addView(view);
		// Returning the view itself is what makes the identity check in isViewFromObject match.
		return view;
	}

	/**
	 * A page leaving the cache takes its view out of the pager.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	

}
