/*
 * Lets DynamicLinearLayout ask which positions may move and have the owner move an item. The
 * layout calls onItemMove during a drag each time the finger enters another allowed slot.
 */
package cn.norratix.wearaday.widgets.common.dynamicgridview;

/**
 * The owner of a DynamicLinearLayout's items. onItemMove must move the item and its child view
 * from one index to the other.
 */
public interface DragAdapterInterface {
    void onItemMove(int from, int to);

    boolean isDraggable(int position);

    int getCount();
}
