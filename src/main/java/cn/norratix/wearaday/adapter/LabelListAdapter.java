/*
 * Shows an array of strings as plain text rows using the label_list_row layout. Each row's text
 * view receives the string at its position. The array must not be null, because getCount reads its
 * length.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ViewFinder;

/**
 * @explain 标签列表适配器
 */
public class LabelListAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public LabelListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return (items.length);
    }

    @Override
    public Object getItem(int position) {
        return (items[position]);
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when nothing is recycled. A recycled row's text is replaced
            // on each bind, so no old label stays.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.label_list_row, null);
        }

        String item = items[position];
        TextView text = (TextView) ViewFinder.findViewCached(convertView, R.id.settingTV);
        text.setText(item);
        return convertView;
    }
}
