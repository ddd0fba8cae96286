/*
 * Supplies rows for a list: each row's text comes from labels, and its left drawable comes from
 * icons at the same position.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;

/**
 * Rows of the editor's popup menu: one label with its icon on the left. labels and icons are
 * matched by index.
 */
public class WatchItemAdapter extends BaseAdapter {

    private Context context;
    private String[] labels;
    private int[] icons;

    public WatchItemAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The count follows labels alone, so icons must have at least as many entries, or getView
        // throws ArrayIndexOutOfBoundsException.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled. A reused row gets both its text and
            // its icon set again below, so nothing from an earlier row stays.
            convertView = LayoutInflater.from(context).inflate(R.layout.watch_item_menu_row, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.menu_item_text);
        text.setText(labels[position]);
        // An icon id of 0 leaves the left side without a drawable.
        text.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return convertView;
    }
}
