/*
 * Shows each AppItem2 in items as a row_watchface row with its icon and label. setItems replaces
 * the list reference, so callers need notifyDataSetChanged for the list to redraw. The position
 * doubles as the item id, and rows passed back by the list are reused, with child lookups going
 * through ViewFinder's cache.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppItem2;

public class WatchFaceAdapter extends BaseAdapter {
    /**
     * A raw list that starts empty, so getCount is 0 before setItems; passing null to setItems
     * makes getCount throw.
     */
    private List items = new ArrayList();
    private Context context = null;

    public WatchFaceAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.row_watchface, null);
        // Every element must be an AppItem2, or this cast throws ClassCastException.
        AppItem2 ai = (AppItem2) items.get(index);
        ImageView imgView = (ImageView) ViewFinder.findViewCached(view, R.id.appwatchface_ic);
        TextView text = (TextView) ViewFinder.findViewCached(view, R.id.appwatchface_title);

        imgView.setImageDrawable(ai.getIcon());
        text.setText(ai.getLabel());

        return view;
    }
}
