/*
 * Pages a fixed list of views. Each page's view is added to the container when instantiated and
 * removed when destroyed. The view itself is the page key, so isViewFromObject is a reference
 * check.
 */
package cn.norratix.wearaday.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageViewAdapter extends PagerAdapter {
    private List views;

    public PageViewAdapter(List views) {
        this.views = views;
    }

    public Object instantiateItem(ViewGroup container, int position) {

        container.addView((View) views.get(position));
        return views.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) views.get(position));
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getCount() {
        return views.size();
    }
}
