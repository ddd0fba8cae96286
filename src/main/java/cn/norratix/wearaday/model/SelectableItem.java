/*
 * Holds one selectable list entry with a key, a label and flags for selected, pinned, installed
 * and hidden state. Equality goes by key, so two items with the same non-empty key match.
 */
package cn.norratix.wearaday.model;

import android.text.TextUtils;

public class SelectableItem {
    private String key;
    private String label;
    private boolean selected;
    private boolean pinned;
    private boolean installed;
    private boolean hidden;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof SelectableItem){
            SelectableItem item1 = ((SelectableItem)o);
            // TextUtils.isEmpty is true for null or an empty string, so an item without a key is
            // equal only to itself, through the identity check in Object.equals.
            if(!TextUtils.isEmpty(item1.getKey()) && item1.getKey().equals(key)){
                return true;
            }
        }
        return super.equals(o);
    }

    public boolean isHidden() {
        return hidden;
    }
}
