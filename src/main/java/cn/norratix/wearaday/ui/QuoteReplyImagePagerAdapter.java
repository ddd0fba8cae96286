/*
 * Pages through a list of ready-made views supplied by the caller. Each page is the view at its
 * position, added to the container when instantiated and removed when destroyed. The adapter never
 * builds or recycles the views.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager的Adapter，页面为传入的View列表
 * 
 * 
 */
public class QuoteReplyImagePagerAdapter extends PagerAdapter
{

    ArrayList<View> imageList;
    final CommunityQuoteReplyActivity activity;

    public QuoteReplyImagePagerAdapter(CommunityQuoteReplyActivity activity, ArrayList<View> imageList)
    {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity. The view must not already have a parent when it is added.
        View view = imageList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }

    @Override
    public int getCount()
    {
        // As with any PagerAdapter, a change to imageList shows only after notifyDataSetChanged.
        return imageList.size();
    }

}
