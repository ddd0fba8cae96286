/*
 * One callback that carries only the new mode flag and no reference to the layout.
 */
package cn.norratix.wearaday.widgets.common.dynamicgridview;

/**
 * Told when a DynamicLinearLayout enters (true) or leaves (false) edit mode.
 */
public interface OnEditModeChangeListener {
    void onEditModeChanged(boolean inEditMode);
}
