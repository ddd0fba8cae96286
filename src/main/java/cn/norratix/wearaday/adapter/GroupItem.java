/*
 * Plain holder for one expandable group, with an id, a title and a raw children list that
 * ExpandableGroupAdapter reads as TitledItem entries.
 */
package cn.norratix.wearaday.adapter;

import java.util.List;

public class GroupItem {
    private int groupId;
    private String title;
    /**
     * May stay null; ExpandableGroupAdapter.getChildrenCount then reports 0.
     */
    private List children;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    public List getChildren() {
        return children;
    }

}
