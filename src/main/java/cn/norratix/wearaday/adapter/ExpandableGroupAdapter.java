/*
 * Feeds an ExpandableListView with GroupItem groups whose children are TitledItem entries. Group
 * rows show the title with a down or right arrow, depending on whether the group is expanded. A
 * child's view is chosen by its getPosition value, and for value 4 the info text comes from
 * PlaceholderResolver applied to the child's title.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.TitledItem;
import cn.norratix.wearaday.placeholder.PlaceholderResolver;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class ExpandableGroupAdapter extends BaseExpandableListAdapter {

    private Context context = null;
    private ArrayList groups;

    public ExpandableGroupAdapter(Context context, ArrayList groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((GroupItem) groups.get(groupPosition)).getChildren().get(
                childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Value 3 inflates the check layout and binds nothing to it. Value 4 inflates the info layout
     * and fills its three text views. Both ignore convertView, and any other value returns
     * convertView unchanged.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        TitledItem child = (TitledItem) ((GroupItem) groups.get(groupPosition)).getChildren().get(childPosition);
        if (child.getPosition() == 3) {
            convertView = LayoutInflater.from(context).inflate(R.layout.preference_item_check, null);
        } else if (child.getPosition() == 4) {
            convertView = LayoutInflater.from(context).inflate(R.layout.preference_item_info, null);
            TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.text1);
            TextView summary = (TextView) ViewFinder.findViewCached(convertView, R.id.summary);
            TextView info = (TextView) ViewFinder.findViewCached(convertView, R.id.info);

            title.setText(child.getTitle2());
            summary.setText(child.getSubtitle());
            info.setText(PlaceholderResolver.resolve(context, child.getTitle2()));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when a group's children list is null; getChild and getChildView do not make
        // that check.
        return ((GroupItem) groups.get(groupPosition)).getChildren() == null ? 0
                : ((GroupItem) groups.get(groupPosition)).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.preference_group_item, null);
        } else {
            view = convertView;
        }

        ImageView expandedIcon = (ImageView) ViewFinder.findViewCached(view, R.id.expandedIcon);
        TextView title = (TextView) ViewFinder.findViewCached(view, R.id.group_name);

        title.setText(((GroupItem) groups.get(groupPosition)).getTitle());
        // The arrow is set on every bind, so a recycled group view always matches the current
        // expanded state.
        if (isExpanded) {
            expandedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.downarrow));
        } else {
            expandedIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rightarrow));
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
