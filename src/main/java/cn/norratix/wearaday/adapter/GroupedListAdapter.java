/*
 * Shows TopicInfo entries in a list with sticky headers. The list calls getHeaderId and
 * getHeaderView for headers and getView for rows; all three read the same element through getItem,
 * so a header and its row describe the same topic. Each text or image is hidden when its source is
 * empty and shown otherwise. A row click goes to TopicClickListener, which picks the screen from
 * the topic type.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.widgets.common.stickylistheaders.StickyHeaderAdapter;

import java.util.ArrayList;

/**
 * 分组列表适配器
 */
public class GroupedListAdapter extends BaseAdapter implements StickyHeaderAdapter {
    final Context context;
    /**
     * Must be non-null and hold only TopicInfo, as getCount and the casts in the other methods
     * require.
     */
    ArrayList items;
    private LayoutInflater inflater;

    public GroupedListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the topic id, so entries with equal topic ids get equal header ids.
        return ((TopicInfo) getItem(position)).getId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.topic_header, parent, false);
        }
        TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.listHeaderTitle);
        TextView content = (TextView) ViewFinder.findViewCached(convertView, R.id.listHeaderContent);

        TopicInfo item = (TopicInfo) getItem(position);
        if (item != null) {
            // Visibility is set in both branches because a recycled header may have been hidden by
            // an earlier topic.
            if (TextUtils.isEmpty(item.getTitle())) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(item.getTitle());
            }

            if (TextUtils.isEmpty(item.getShortDate())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(item.getShortDate());
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.topic_item, parent, false);
        }

        ImageView imageView = (ImageView) ViewFinder.findViewCached(convertView, R.id.avatar);
        // Same view id as the header title, looked up here in the row layout.
        TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.listHeaderTitle);
        TextView content = (TextView) ViewFinder.findViewCached(convertView, R.id.content);
        TopicInfo item = (TopicInfo) getItem(position);

        if (item != null) {
            // The image is loaded only when a URL is present. With an empty URL the view is hidden
            // and nothing is loaded.
            if (TextUtils.isEmpty(item.getBigLogoUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                AppContext.getInstance().getHelper().displayImage(item.getBigLogoUrl(),imageView);
            }

            if (TextUtils.isEmpty(item.getName())) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(item.getName());
            }

            if (TextUtils.isEmpty(item.getDescribe())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(item.getDescribe());
            }

            // A new listener is set on each bind, replacing the one left on a recycled row. A null
            // item leaves the old binding and listener in place.
            convertView.setOnClickListener(new TopicClickListener(this, item));
        }

        return convertView;
    }
}
