package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ViewFinder;

/**
 * Rows of a popup menu: an icon and a label each, paired by index.
 */
public class WatchItemAdapter extends BaseAdapter {
    private final Context context;
    private final String[] labels;
    private final int[] icons;

    public WatchItemAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    public int getCount() {
        return labels.length;
    }

    public Object getItem(int position) {
        return labels[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.popup_menu_item, parent, false);
        }
        ((ImageView) ViewFinder.findViewCached(convertView, R.id.popup_menu_icon)).setImageResource(icons[position]);
        ((TextView) ViewFinder.findViewCached(convertView, R.id.popup_menu_text)).setText(labels[position]);
        return convertView;
    }
}
