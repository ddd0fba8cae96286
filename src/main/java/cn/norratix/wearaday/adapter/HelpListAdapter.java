/*
 * Lists SpecialTopic entries as rows that show only a logo image. Each logo is loaded through the
 * app helper and gets a HelpClickListener, so the click target is the logo rather than the whole
 * row.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.SpecialTopic;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

/**
 * 功能简介列表适配器
 */
public class HelpListAdapter extends BaseAdapter {
    Context context;
    /**
     * Must be non-null, because getCount reads its size without a check.
     */
    private ArrayList items;

    public HelpListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items.size());
    }

    @Override
    public Object getItem(int position) {
        return (items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.topic_web_item, null);
        }

        SpecialTopic item = (SpecialTopic) items.get(position);
        // A null element leaves the recycled view with its old image and listener.
        if (item != null) {
            ImageView logo = (ImageView) ViewFinder.findViewCached(convertView, R.id.logo);
            AppContext.getInstance().getHelper().displayImage(item.getLogoUrl(), logo);

            // Set on each bind to replace the listener from the recycled row's previous topic.
            logo.setOnClickListener(new HelpClickListener(this, item));
        }

        return convertView;
    }
}
