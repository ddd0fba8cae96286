/*
 * Appends the second title of a tapped child item in the tag list to the content editor, but only
 * when that item's position value is 4; other rows are left to default handling.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.ExpandableListView;

import cn.norratix.wearaday.adapter.GroupItem;
import cn.norratix.wearaday.model.TitledItem;

class TagChildClickListener implements ExpandableListView.OnChildClickListener {

    final WatchItemTagActivity activity;

    TagChildClickListener(WatchItemTagActivity watchItemTagActivity) {
        this.activity = watchItemTagActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        if (activity.groups == null || activity.groups.size() <= 0) {
            return false;
        }
        TitledItem item = (TitledItem) ((GroupItem) activity.groups.get(groupPosition)).getChildren().get(childPosition);
        // Returning false tells ExpandableListView the click was not handled.
        if (item.getPosition() != 4) {
            return false;
        }
        String tag = item.getTitle2();
        activity.contentEdit.setText(activity.contentEdit.getText().toString() + tag);
        // Puts the cursor at the end so typing continues after the inserted text.
        activity.contentEdit.setSelection(activity.contentEdit.getText().length());
        return true;
    }
}
