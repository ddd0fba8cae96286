/*
 * Feeds a ViewPager from a list of views that already exist, one page per index. A page's view is
 * added to the container when the page is created and removed when the page is destroyed. Each
 * page's key object is the view itself, which isViewFromObject compares by identity.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Must hold View objects, since instantiateItem casts each element it returns.
     */
    ArrayList items;

    final CommunityDetailActivity activity;

    public ImagePagerAdapter(CommunityDetailActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        View view = (View) items.get(index);
        container.addView(view);
        return view;
    }

    /**
     * A page leaving the cache takes its view out of the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The pager reads this count, so changes to items need notifyDataSetChanged on the
        // adapter.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
