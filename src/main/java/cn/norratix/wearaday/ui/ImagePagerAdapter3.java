/*
 * Pager adapter that shows a fixed list of ready-made views as pages. When a page is created, its
 * view is added to the pager and the view itself is returned as the page key.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImagePagerAdapter3 extends PagerAdapter {
    /**
     * Raw list of View objects. Each element is cast to View at its position, so any other element
     * type fails with a ClassCastException.
     */
    ArrayList views;
    final PostEditActivity activity;
    public ImagePagerAdapter3(PostEditActivity activity,ArrayList views){
        this.activity = activity;
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) views.get(position);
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
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count follows the list size each time it is asked for.
        return views.size();
    }
}
