/*
 * Shows a grid of OptionItem icons and reports taps to a DataCallback. Each icon is drawn from the
 * resource id its item returns from getCount, and item ids come from getCode. Every bind attaches
 * a fresh ImageClickListener carrying that position's item, so a recycled cell never reports the
 * wrong item.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.DataCallback;
import cn.norratix.wearaday.forum.model.OptionItem;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private ArrayList items;

    private Context context;

    /**
     * Package-visible so that ImageClickListener can call onLoaded on it directly.
     */
    DataCallback listener;

    public ImageGridAdapter(Context context,ArrayList arrayList, DataCallback listener) {
        items = arrayList;
        this.context = context;
        this.listener = listener;

    }

    public OptionItem getItemAt(int position) {
        return (OptionItem)items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)getItemAt(position).getCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){

            convertView = LayoutInflater.from(this.context).inflate(R.layout.option_item_moretask,null);

        }
        ImageView picView = (ImageView) ViewFinder.findViewCached(convertView,R.id.id_imageView_icon);

        final OptionItem optionItem = getItemAt(position);
        // The value of getCount is used as a drawable resource id, so it must name an existing
        // drawable.
        picView.setImageResource(optionItem.getCount());
        picView.setOnClickListener(new ImageClickListener(this, optionItem));

        return convertView;
    }
}
