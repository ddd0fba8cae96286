/*
 * One callback that receives the tapped child view itself, not its position.
 */
package cn.norratix.wearaday.widgets.common.dynamicgridview;

import android.view.View;

/**
 * Told which child of a DynamicLinearLayout was tapped.
 */
public interface OnChildClickListener {
    void onChildClick(View child);
}
